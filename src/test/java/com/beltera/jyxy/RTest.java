/*
 * Reads each nested class of R by reflection and checks that every static int id splits into a
 * package byte, a type byte and a 16-bit entry index. One map, kept across classes, records which
 * class claimed each type byte.
 */
package com.beltera.jyxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class RTest {

    /** Every nested class with ids holds one type byte of package 0x7f and the entries 0..n-1, each once. */
    @Test
    public void eachClassHoldsItsOwnTypeWithEntriesWithoutGaps() throws IllegalAccessException {
        Map<Integer, String> ownerOfType = new HashMap<>();
        for (Class<?> kind : R.class.getDeclaredClasses()) {
            Field[] fields = kind.getDeclaredFields();
            if (fields.length == 0) {
                continue;
            }
            // The first field sets the type byte that the rest must match; 0x7f030002 gives 0x03.
            int type = (fields[0].getInt(null) >>> 16) & 0xff;
            BitSet entries = new BitSet();
            for (Field field : fields) {
                int id = field.getInt(null);
                String name = kind.getSimpleName() + "." + field.getName();
                assertEquals(name + " package byte", 0x7f, id >>> 24);
                assertEquals(name + " type byte", type, (id >>> 16) & 0xff);
                int entry = id & 0xffff;
                assertFalse(name + " entry index " + entry + " is taken twice", entries.get(entry));
                entries.set(entry);
            }
            // put returns the previous owner, so a non-null result means another class already
            // used this type.
            assertNull(kind.getSimpleName() + " shares its type byte", ownerOfType.put(type, kind.getSimpleName()));
            // nextClearBit(0) equals the field count only when the entries are exactly 0..n-1; two
            // fields with entries {0,2} give 1.
            assertEquals(kind.getSimpleName() + " entry indices leave a gap",
                    fields.length, entries.nextClearBit(0));
        }
        assertFalse("no ids found", ownerOfType.isEmpty());
    }
}
