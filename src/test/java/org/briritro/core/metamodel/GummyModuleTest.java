/*
 * Checks two GummyModule features: external variables found by public field name on enclosing
 * modules, and the printMetaData output of a FilterUsers event method. Holder is a compound module
 * with one public field, value, that serves as an ancestor owning the variable.
 */
package org.briritro.core.metamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Messages;
import org.briritro.core.types.EventType;
import org.briritro.generated.file.FilterUsers;
import org.junit.Test;

public class GummyModuleTest
{
	public static class Holder extends CompoundGummyModule
	{
		public Object value;

		public Holder(String name, Object value)
		{
			super(name, name, false);
			this.value = value;
		}
	}

	@Test
	public void externalVariablesLiveOnTheNearestAncestorWithThatPublicField() throws Exception
	{
		Holder outer = new Holder("outer", "o");
		Holder inner = new Holder("inner", "i");
		// plain has no value field, so the lookup has to pass through it to inner.
		CompoundGummyModule plain = new CompoundGummyModule("plain", "plain", false);
		AtomicProgram program = new AtomicProgram("program")
		{
			@Override
			public void execute(EventType event) {}
		};
		// Builds outer, inner, plain, program through addReactor; lookups climb this chain upward
		// from program.
		outer.addReactor(inner);
		inner.addReactor(plain);
		plain.addReactor(program);

		// inner is the nearest ancestor with value, so the result is "i", not outer's "o".
		assertEquals("i", program.getExternalVariable("value"));
		// The write lands on that same ancestor: inner changes, outer keeps "o".
		program.setExternalVariable("value", "changed");
		assertEquals("changed", inner.value);
		assertEquals("o", outer.value);
		try
		{
			// No ancestor has a field named missing, so the lookup throws.
			program.getExternalVariable("missing");
			fail();
		}
		catch (GummyException e)
		{
			assertEquals(Messages.GUMMY_NO_MATCHING_PARENT, e.getMessage());
		}
	}

	@Test
	public void metaDataIsKeyedByQualifiedNames() throws Exception
	{
		FilterUsers filter = new FilterUsers("filter", "foo", "bar_0");
		// FilterUsers_EventMethod_appearance is an inner class, so creating it needs the filter
		// instance as qualifier.
		GummyModule appearance = filter.new FilterUsers_EventMethod_appearance(filter, "appearance");

		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			appearance.printMetaData();
		}
		finally
		{
			System.setOut(stdout);
		}

		// Splits on headers of asterisks around a lowercase title, leaving any text before the
		// first header in sections[0].
		String[] sections = printed.toString().split("\\*+ [a-z ]+ \\*+\n");
		// Five parts: one before the first header plus four sections.
		assertEquals(5, sections.length);
		// Entries print as key---value, with keys such as selector.input qualified and values
		// bare.
		assertTrue(sections[1], sections[1].contains("selector.input---input\n"));
		assertTrue(sections[2], sections[2].contains("Construct---Construct\n"));
		assertTrue(sections[2], sections[2].contains("appearance_terminated---appearance_terminated\n"));
		assertTrue(sections[3], sections[3].contains("selector.output---output\n"));
		assertTrue(sections[3], sections[3].contains("program---program\n"));
		assertTrue(sections[4], sections[4].contains("Construct---Construct\n"));
	}
}
