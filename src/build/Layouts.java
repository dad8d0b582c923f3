/*
 * Builds each subject's layout as one string and writes it as XML. main creates the output folder,
 * then for each subject reads and counts its list and writes the level list and four hidden pages.
 * It calls question for each line, and question passes every piece of text through escape. A bad
 * list stops the run with an IllegalStateException naming the file and line. Layouts for earlier
 * subjects are already written by then, and the failing and later subjects get none.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/**
 * Writes the four question bank layouts from the question lists under src/main/questions. A line
 * of a list is a question and its three answers, split by '|'; the right answer starts with '*'.
 * Lines 1-21 make level 1, 22-42 level 2, 43-63 level 3 and 64-84 level 4. Run by the build
 * before aapt: java Layouts.java QUESTIONS_DIR LAYOUT_DIR
 */
public class Layouts {

	/**
	 * Per subject, the names the Java code looks up: list file, layout, level list, level button,
	 * level page, question, overlay, right answer, wrong answer and question 84's right answer.
	 */
	static final String[][] SUBJECTS = {
			{"math", "activity_question_bank", "mathlevels", "level", "question_bank_all_level_",
					"question", "overlapQ", "mathAnswered", "mathMissed", "mathAnsweredFinal"},
			{"english", "activity_eng_question_bank", "englevels", "englevel", "question_bank_eng_level_",
					"engquestion", "overlapEQ", "engAnswered", "engMissed", "engAnsweredFinal"},
			{"geography", "activity_geo_question_bank", "geolevels", "geolevel", "question_bank_geo_level_",
					"geoquestion", "overlapGeoQ", "geoAnswered", "geoMissed", "answeredFinal"},
			{"iq", "activity_iq_question_bank", "iqlevels", "iqlevel", "question_bank_iq_level_",
					"iqquestion", "overlapIqQ", "iqAnswered", "iqMissed", "answeredFinalIQ"}};

	/**
	 * Each attribute string starts with a space, so it can follow a tag name or another attribute
	 * directly; VERTICAL adds vertical orientation to the same width and height.
	 */
	static final String WRAP = " android:layout_width=\"match_parent\" android:layout_height=\"wrap_content\"";
	static final String VERTICAL = WRAP + " android:orientation=\"vertical\"";

	public static void main(String[] args) throws IOException {
		// createDirectories also succeeds when the folder already exists; both arguments are
		// required, and a missing one ends the run with ArrayIndexOutOfBoundsException.
		Path out = Files.createDirectories(Paths.get(args[1]));
		for (String[] s : SUBJECTS) {
			// Reads, for example, QUESTIONS_DIR/math.txt. A blank line still counts as a line, so
			// it either breaks the count of 84 or fails the check in question.
			List<String> lines = Files.readAllLines(Paths.get(args[0], s[0] + ".txt"), StandardCharsets.UTF_8);
			// 84 is four levels of 21 questions; the check runs before any XML is built for this
			// subject.
			if (lines.size() != 84) {
				throw new IllegalStateException(s[0] + ".txt: 84 questions expected, found " + lines.size());
			}
			StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
			String ns = " xmlns:android=\"http://schemas.android.com/apk/res/android\"";
			// Only math gets a ScrollView root with id mathscrollview around its column; the other
			// subjects use a plain vertical LinearLayout as root.
			boolean math = s[0].equals("math");
			if (math) {
				x.append("<ScrollView").append(ns).append(" android:id=\"@+id/mathscrollview\"").append(WRAP)
						.append(">\n<LinearLayout").append(VERTICAL).append(">\n");
			} else {
				x.append("<LinearLayout").append(ns).append(VERTICAL).append(">\n");
			}
			// The level list holds buttons named s[3] plus the level, such as level1 to level4 for
			// math or englevel1 to englevel4 for English.
			x.append("<LinearLayout android:id=\"@+id/").append(s[2]).append('"').append(VERTICAL).append(">\n");
			for (int l = 1; l <= 4; l++) {
				x.append("<Button android:id=\"@+id/").append(s[3]).append(l).append('"').append(WRAP)
						.append(" android:text=\"Level ").append(l).append("\"/>\n");
			}
			x.append("</LinearLayout>\n");
			// Each level page is named s[4] plus the level, such as question_bank_eng_level_2, and
			// starts gone, so at first only the level list shows.
			for (int l = 1; l <= 4; l++) {
				x.append("<LinearLayout android:id=\"@+id/").append(s[4]).append(l).append('"').append(VERTICAL)
						.append(" android:visibility=\"gone\">\n");
				// For level 3 this runs n from 43 to 63 and reads list entries 42 to 62, since the
				// list counts from 0.
				for (int n = 21 * (l - 1) + 1; n <= 21 * l; n++) {
					question(x, s, n, lines.get(n - 1));
				}
				x.append("</LinearLayout>\n");
			}
			// Closes the roots opened above in reverse order, so the two branches must change
			// together.
			x.append(math ? "</LinearLayout>\n</ScrollView>\n" : "</LinearLayout>\n");
			// Writes, for example, LAYOUT_DIR/activity_iq_question_bank.xml, replacing any earlier
			// file of that name.
			Files.write(out.resolve(s[1] + ".xml"), x.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A question: its text and answers, covered by its "Locked" overlay until it is unlocked. */
	static void question(StringBuilder x, String[] s, int n, String line) {
		// The bar is escaped because split takes a regular expression; split drops trailing empty
		// parts, so "q|a|b|" gives three parts and fails the check.
		String[] parts = line.split("\\|");
		// The star test counts '*' over the whole line: "2+2|*4|3|5" has one and passes, while
		// "a*b|*1|2|3" has two and fails.
		if (parts.length != 4 || line.length() - line.replace("*", "").length() != 1) {
			throw new IllegalStateException(s[0] + ".txt line " + n + ": a question, three answers, one marked right");
		}
		// The frame is named s[5] plus n, such as question43, and its text reads "43. " before the
		// escaped question.
		x.append("<FrameLayout android:id=\"@+id/").append(s[5]).append(n).append('"').append(WRAP).append(">\n")
				.append("<LinearLayout").append(VERTICAL).append(" android:padding=\"8dp\">\n")
				.append("<TextView").append(WRAP).append(" android:textSize=\"18sp\" android:text=\"")
				.append(n).append(". ").append(escape(parts[0])).append("\"/>\n");
		for (int a = 1; a <= 3; a++) {
			boolean right = parts[a].startsWith("*");
			// Right answers call s[7], except on question 84, which calls s[9]; wrong ones call
			// s[8]. For math, question 84's right answer calls mathAnsweredFinal. Buttons are
			// named like question43_2 and carry n as their tag.
			String handler = right ? (n == 84 ? s[9] : s[7]) : s[8];
			x.append("<Button android:id=\"@+id/").append(s[5]).append(n).append('_').append(a).append('"')
					.append(WRAP).append(" android:tag=\"").append(n).append("\" android:onClick=\"").append(handler)
					.append("\" android:textAllCaps=\"false\" android:text=\"")
					.append(escape(right ? parts[a].substring(1) : parts[a])).append("\"/>\n");
		}
		// The overlay comes after the answers inside the FrameLayout, so it is drawn over them.
		// Because it is clickable, it takes the taps that would otherwise reach the buttons
		// beneath while it is visible.
		x.append("</LinearLayout>\n<TextView android:id=\"@+id/").append(s[6]).append(n)
				.append("\" android:layout_width=\"match_parent\" android:layout_height=\"match_parent\"")
				.append(" android:background=\"#455A64\" android:gravity=\"center\" android:text=\"Locked\"")
				.append(" android:textColor=\"#FFFFFF\" android:textSize=\"20sp\" android:clickable=\"true\"")
				.append(" android:onClick=\"unlock\"/>\n</FrameLayout>\n");
	}

	/** XML escapes, and aapt's: a quote or backslash is escaped, a leading @ or ? is not a reference. */
	static String escape(String text) {
		// Backslashes are doubled first, so the ones added for quotes stay single. '&' is replaced
		// before the other entities are made, so they are not escaped twice: He said "hi" becomes
		// He said \&quot;hi\&quot;.
		String t = text.trim().replace("\\", "\\\\").replace("'", "\\'").replace("&", "&amp;")
				.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "\\&quot;");
		// For example, @home is written as \@home.
		return t.startsWith("@") || t.startsWith("?") ? "\\" + t : t;
	}
}
