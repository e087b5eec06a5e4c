/*
 * Reads a page file and a config file, takes the config value after the first '=' as a prefix, and
 * inserts it before the src or href value of script, link and img tags. The constructor only
 * checks that both paths exist; each replace() call rereads both files.
 */
package zc.replace;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Matcher;

public class Replace {
	private File file;
	private File config;

	public Replace(String filePath, String configPath) throws FileNotFoundException {
		file = new File(filePath);
		config = new File(configPath);
		if (!file.exists() || !config.exists()) {
			throw new FileNotFoundException();
		}
	}

	private String readConfig() throws IOException {
		String content = readFile(config);
		return ConfigParser.parse(content);
	}

	private String readFile(File file) throws IOException {
		try (FileInputStream fis = new FileInputStream(file)) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[2048];
			int len = -1;
			while ((len = fis.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			// Decoding once after all bytes are collected keeps multibyte UTF-8 characters that
			// straddle a 2048-byte read intact.
			return new String(bos.toByteArray(), "utf-8");
		}
	}

	// Prefixes the src of every script tag with the configured value
	private String replaceScript(String content, String config) {
		// For example, with config "cdn/", <script type="x" src="a.js"> becomes <script type="x"
		// src="cdn/a.js">.
		content = content.replaceAll("<script([^>]*?)src=\"(\\S+?)\"(.*?)>", "<script$1src=\"" + config + "$2\"$3>");
		return content;
	}

	// Prefixes the href of every link tag with the configured value
	private String replaceLink(String content, String config) {
		content = content.replaceAll("<link([^>]*?)href=\"(\\S+?)\"(.*?)>", "<link$1href=\"" + config + "$2\"$3>");
		return content;
	}

	// Prefixes the src of every img tag with the configured value
	private String replaceImage(String content, String config) {
		content = content.replaceAll("<img([^>]*?)src=\"(\\S+?)\"(.*?)>", "<img$1src=\"" + config + "$2\"$3>");
		return content;
	}

	public String replace() throws IOException {
		String content = readFile(file);
		// With no '=' in the config, String.valueOf gives "null", which becomes the prefix;
		// quoteReplacement escapes '$' and '\' so the value is inserted literally.
		String config = Matcher.quoteReplacement(String.valueOf(readConfig()));

		content = replaceScript(content, config);
		content = replaceLink(content, config);
		content = replaceImage(content, config);

		return content;
	}

}
