/*
 * Stress-tests stage threads at and right after construction. AtomicVariable stages terminated at
 * once must stop their threads, stages fed at once must pass their events up, and two stages going
 * idle together must fire CoordinatedStage.on_idle once per round. The above helper builds an
 * enclosing stage whose give runs a callback, so each test sees every event a stage passes up.
 */
package org.briritro.core.metamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.briritro.core.helpers.Action;
import org.briritro.core.types.EventType;
import org.junit.Test;

public class CoordinatedStageTest
{
	/**
	 * An enclosing stage that runs given for each event given up to it.
	 */
	private static Stage above(Runnable given)
	{
		// take does nothing; the tests observe stages only through give.
		return new Stage()
		{
			@Override
			public void take(EventType event, Runnable callback) {}

			@Override
			public void give(EventType event)
			{
				given.run();
			}
		};
	}

	@Test
	public void aStageTerminatedRightAfterConstructionStopsItsThread() throws Exception
	{
		List<AtomicVariable> stages = new ArrayList<AtomicVariable>();
		// Two hundred stages raise the odds that terminate lands before a stage thread has
		// started.
		for (int i = 0; i < 200; i++)
		{
			AtomicVariable stage = new AtomicVariable("stage_" + i);
			stage.terminate();
			stages.add(stage);
		}
		for (AtomicVariable stage : stages)
		{
			// Waits up to two seconds per thread; a thread that missed the terminate stays alive
			// and fails the assert.
			stage.thread.join(2000);
			assertFalse(stage.toString(), stage.thread.isAlive());
		}
	}

	@Test
	public void aStageTakesAnEventRightAfterConstruction() throws Exception
	{
		// One count per stage: every taken event must be given up to top.
		final CountDownLatch given = new CountDownLatch(200);
		Stage top = above(given::countDown);
		List<AtomicVariable> stages = new ArrayList<AtomicVariable>();
		for (int i = 0; i < 200; i++)
		{
			AtomicVariable stage = new AtomicVariable("stage_" + i);
			// Set before take, so the event has an enclosing stage to go to.
			stage.setEnclosing(top);
			stage.take(new EventType(), Action.nothing());
			stages.add(stage);
		}
		// A single lost early event leaves the latch above zero and the await times out.
		assertTrue(given.await(5, TimeUnit.SECONDS));
		for (AtomicVariable stage : stages)
			stage.terminate();
	}

	@Test
	public void twoStagesGoingIdleTogetherRunOnIdleOnce() throws Exception
	{
		final AtomicInteger waiting = new AtomicInteger();
		final AtomicBoolean go = new AtomicBoolean();
		// give counts itself, then spins until go is set, keeping both stages busy so they turn
		// idle together once released.
		Stage top = above(() ->
		{
			waiting.incrementAndGet();
			while (!go.get())
				Thread.onSpinWait();
		});
		List<AtomicVariable> stages = List.of(new AtomicVariable("first"), new AtomicVariable("second"));
		for (AtomicVariable stage : stages)
			stage.setEnclosing(top);
		AtomicInteger idle = new AtomicInteger();
		// on_idle is static, so it is cleared at the end to keep it from firing in later tests.
		CoordinatedStage.on_idle = idle::incrementAndGet;
		for (int round = 1; round <= 100; round++)
		{
			// Reset each round: go false blocks give, and waiting counts stages inside it.
			go.set(false);
			waiting.set(0);
			for (AtomicVariable stage : stages)
				stage.take(new EventType(), Action.nothing());
			long deadline = System.currentTimeMillis() + 5000;
			// Waits until both stages are inside give, so they are released together.
			while (waiting.get() < 2 && System.currentTimeMillis() < deadline)
				Thread.sleep(1);
			// both finish at once
			go.set(true);
			// One idle per round is expected; two would mean each stage signalled on its own.
			while (idle.get() < round && System.currentTimeMillis() < deadline)
				Thread.sleep(1);
			assertEquals(round, idle.get());
		}
		for (AtomicVariable stage : stages)
		{
			stage.terminate();
			stage.thread.join(2000);
		}
		CoordinatedStage.on_idle = null;
		// After 100 rounds and termination, exactly 100 idles, so terminating adds none.
		assertEquals(100, idle.get());
	}
}
