/*
 * Compares, by reflection, the static fields of each nested type in four kept R classes with the
 * same-named fields of the linked R's nested type, loaded by name. Nested types or fields missing
 * on the linked side are skipped. int arrays are compared through their string form and every
 * other field as an int, and the failure message names the class, type and field.
 */
package com.ixvivel.face2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.junit.Test;

/**
 * The hand-kept R classes keep their numeric ids: every field that also exists in the linked
 * com.palmmob.facer.R (through stable-ids.txt) has the same value there.
 */
public class PinnedIdsTest {

    @Test
    public void handKeptIdsEqualTheLinkedOnes() throws Exception {
        int compared = 0;
        for (Class<?> kept : new Class<?>[]{com.ixvivel.face2.R.class, com.priratra.globallibs.R.class,
                com.priratra.langlibs.R.class, com.priratra.cnadlibs.R.class}) {
            for (Class<?> type : kept.getDeclaredClasses()) {
                Class<?> linked;
                try {
                    linked = Class.forName("com.palmmob.facer.R$" + type.getSimpleName());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) continue;
                    Field other;
                    try {
                        other = linked.getField(field.getName());
                    } catch (NoSuchFieldException e) {
                        continue;
                    }
                    String name = kept.getName() + "." + type.getSimpleName() + "." + field.getName();
                    if (field.getType() == int[].class) {
                        assertEquals(name, Arrays.toString((int[]) field.get(null)), Arrays.toString((int[]) other.get(null)));
                    } else {
                        assertEquals(name, field.getInt(null), other.getInt(null));
                    }
                    compared++;
                }
            }
        }
        // Requiring more than 500 comparisons means the test fails, rather than passing with
        // nothing checked, if the linked lookups stop finding classes.
        assertTrue("compared " + compared, compared > 500);
    }
}
