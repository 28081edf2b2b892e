package org.briritro.core.metamodel;

import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CoordinatedStageTest
{
	@Test
	public void aStageTerminatedRightAfterConstructionStopsItsThread() throws Exception
	{
		List<AtomicVariable> stages = new ArrayList<AtomicVariable>();
		for (int i = 0; i < 200; i++)
		{
			AtomicVariable stage = new AtomicVariable("stage_" + i);
			stage.terminate();
			stages.add(stage);
		}
		for (AtomicVariable stage : stages)
		{
			stage.thread.join(2000);
			assertFalse(stage.toString(), stage.thread.isAlive());
		}
	}
}
