// Stand-in test helper: runs the host in a child JVM, types lines into it and waits for its output.
package standin;

import java.io.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class Game {
	private final Process process;
	private final Writer in;
	private final List<String> lines = new ArrayList<String>();
	private int from;

	private Game(Process process) {
		this.process = process;
		in = new OutputStreamWriter(process.getOutputStream());
		Thread reader = new Thread(() -> {
			try {
				BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
				for (String line; (line = out.readLine()) != null; ) synchronized (lines) {
					lines.add(line);
					lines.notifyAll();
				}
			} catch (IOException ignored) {
			}
		}, "game output");
		reader.setDaemon(true);
		reader.start();
	}

	/** Starts "standin.Host [client] classNames" in dir (its ./world) and waits for the server to have started. */
	public static Game start(File dir, boolean client, String... classNames) throws IOException {
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add("standin.Host");
		if (client) cmd.add("client");
		for (String c : classNames) cmd.add(c);
		dir.mkdirs();
		Game game = new Game(new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start());
		game.await("Done \\(", 60000);
		return game;
	}

	/** Types a line; later awaits look only at the output that follows it. */
	public void type(String line) throws IOException {
		synchronized (lines) {
			from = lines.size();
		}
		in.write(line + "\n");
		in.flush();
	}

	/** The first output line (since the last typed line) in which regex is found; fails with the whole output after ms. */
	public String await(String regex, long ms) {
		Pattern p = Pattern.compile(regex);
		long end = System.currentTimeMillis() + ms;
		synchronized (lines) {
			for (int i = from; ; ) {
				for (; i < lines.size(); i++) if (p.matcher(lines.get(i)).find()) return lines.get(i);
				long wait = end - System.currentTimeMillis();
				if (wait <= 0) throw new AssertionError("No line matching " + regex + " in:\n" + output());
				try {
					lines.wait(wait);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
	}

	/** Everything printed so far (standard output and error). */
	public String output() {
		synchronized (lines) {
			return String.join("\n", lines);
		}
	}

	/** Types stop and waits for the process to end. */
	public void stop() throws IOException, InterruptedException {
		if (process.isAlive()) {
			try {
				type("stop");
			} catch (IOException ignored) {
			}
		}
		if (!process.waitFor(30, TimeUnit.SECONDS)) process.destroyForcibly().waitFor();
		Thread.sleep(100);
	}
}
