/*
 * Prints the file named by the second argument rewritten with the prefix read from the config file
 * named by the fourth.
 */
package zc.replace;

import java.io.IOException;

public class Entrance {
	
	public static void main(String[] args) throws IOException {
		if (args.length != 4) {
			throw new NullPointerException();
		} else {
			String src = args[1];
			String config = args[3];
			Replace rep = new Replace(src, config);
			System.out.print(rep.replace());
		}
	}
}
