/*
 * Runs Spawner.main with stdout and stderr captured and checks that it prints done, reports one
 * JSON line on stderr with 4 instances and at most 4 reactions, and leaves no stage threads alive.
 * Also checks that mix_stable interleaves two lists while keeping each list's own order.
 */
package org.briritro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class SpawnerTest
{
	@Test
	public void benchmarkReportsTerminatesAndStopsEveryStage() throws Exception
	{
		PrintStream stdout = System.out, stderr = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
		try
		{
			Spawner.main(new String[0]);
			long deadline = System.currentTimeMillis() + 30000;
			// Polls up to 30 seconds for done, since main may return before it is printed.
			while (!out.toString().contains("done") && System.currentTimeMillis() < deadline)
				Thread.sleep(10);
		}
		finally
		{
			System.setOut(stdout);
			System.setErr(stderr);
		}
		assertEquals("done\n", out.toString());

		// duration_ms is matched but not captured, since its value varies from run to run.
		Matcher report = Pattern.compile("\\{\"instances\": (\\d+), \"reactions\": (\\d+), \"duration_ms\": \\d+\\}\n")
				.matcher(err.toString());
		assertTrue(err.toString(), report.matches());
		assertEquals("4", report.group(1));
		assertTrue(Integer.parseInt(report.group(2)) <= 4);

		// Threads whose names start with "[" or coordinated_stage count as stage threads; each
		// must end within two seconds.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().startsWith("[") || thread.getName().startsWith("coordinated_stage"))
			{
				thread.join(2000);
				assertFalse(thread.getName(), thread.isAlive());
			}
	}

	@Test
	public void mixStableKeepsEachListsOwnOrder()
	{
		List<Integer> evens = List.of(0, 2, 4, 6, 8), odds = List.of(1, 3, 5, 7);
		// Fifty rounds, so any variation in how mix_stable interleaves gets several tries.
		for (int round = 0; round < 50; round++)
		{
			List<Integer> mixed = Spawner.mix_stable(evens, odds);
			List<Integer> mixedEvens = new ArrayList<Integer>(mixed), mixedOdds = new ArrayList<Integer>(mixed);
			// Parity splits the mix back into its source lists; each must come back in its
			// original order.
			mixedEvens.removeIf(i -> i % 2 == 1);
			mixedOdds.removeIf(i -> i % 2 == 0);
			assertEquals(evens, mixedEvens);
			assertEquals(odds, mixedOdds);
		}
	}
}
