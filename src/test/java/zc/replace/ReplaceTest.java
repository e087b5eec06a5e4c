/*
 * Checks that the program rewrites asset URLs in an HTML file by prepending a prefix read from a
 * config file. Each test writes its inputs into a JUnit temporary folder. It then runs either the
 * command-line entry point, whose output is captured from standard output, or the Replace class
 * directly.
 */
package zc.replace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReplaceTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates the named file in the temporary folder and returns its path for use as a program
	 * argument.
	 */
	private String write(String name, String content) throws Exception {
		File f = tmp.newFile(name);
		Files.writeString(f.toPath(), content);
		return f.getPath();
	}

	@Test
	public void prefixesScriptLinkAndImageUrls() throws Exception {
		String html = write("page.html", "<p>a.js</p>\n<script type=\"x\" src=\"a.js\"></script>\n<script>go()</script><img src=\"e.png\">\n<link rel=\"stylesheet\" href=\"b.css\">\n<img src=\"c.png\" alt=\"c\">\n<a href=\"d.html\">d</a>\n");
		String config = write("cdn.conf", "cdn=https://cdn.example.com/\n");
		// Standard output is redirected so the printed result can be compared, and restored in
		// finally even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "utf-8"));
		try {
			Entrance.main(new String[] { "-src", html, "-config", config });
		} finally {
			System.setOut(out);
		}
		// Only script src, img src and link href are prefixed, while the text "a.js", the inline
		// script and the anchor href stay unchanged.
		assertEquals("<p>a.js</p>\n<script type=\"x\" src=\"https://cdn.example.com/a.js\"></script>\n<script>go()</script><img src=\"https://cdn.example.com/e.png\">\n<link rel=\"stylesheet\" href=\"https://cdn.example.com/b.css\">\n<img src=\"https://cdn.example.com/c.png\" alt=\"c\">\n<a href=\"d.html\">d</a>\n", buf.toString("utf-8"));
	}

	@Test
	public void prefixIsInsertedLiterally() throws Exception {
		String html = write("page.html", "<img src=\"c.png\">");
		// The backslashes survive as typed, so c.png becomes C:\assets\c.png.
		String config = write("win.conf", "cdn=C:\\assets\\\n");
		assertEquals("<img src=\"C:\\assets\\c.png\">", new Replace(html, config).replace());
	}

	@Test(expected = NullPointerException.class)
	public void wrongArgumentCountThrows() throws Exception {
		// Without a -config pair, main is expected to throw NullPointerException.
		Entrance.main(new String[] { "-src", "page.html" });
	}

	@Test(expected = FileNotFoundException.class)
	public void missingFileThrows() throws Exception {
		Entrance.main(new String[] { "-src", write("page.html", ""), "-config", "missing.conf" });
	}

	@Test
	public void configParserTakesValueAfterFirstEquals() {
		// A line with no '=' gives null, while a trailing \r\n is dropped and a later '=' is kept.
		assertNull(ConfigParser.parse("no value\n"));
		assertEquals("https://p.example.com/get?u=", ConfigParser.parse("cdn=https://p.example.com/get?u=\r\n"));
	}
}
