/*
 * Pins down how the cold-login handler decodes item conditions, using the Gson built by the
 * adapter's gson(): the mixin handler sees each element first, and the adapter decodes it only
 * when the handler does not cancel.
 */
package com.welbelix.cobblemoncoldloginfix.mixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.cobblemon.mod.common.pokemon.evolution.adapters.LegacyItemConditionWrapperAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import net.minecraft.advancements.critereon.ItemPredicate;

import org.junit.Test;

public class LegacyItemConditionWrapperAdapterMixinTest {

    @Test
    public void readsItemsObjectAsPredicateOfItsId() throws Exception {
        Gson gson = LegacyItemConditionWrapperAdapter.gson();
        assertEquals(new ItemPredicate("cobblemon:fire_stone"), gson.fromJson("{'items':'cobblemon:fire_stone'}", ItemPredicate.class));
        assertEquals(new ItemPredicate("minecraft:apple"), gson.fromJson("{'items':'minecraft:apple'}", ItemPredicate.class));
    }

    @Test
    public void leavesEveryOtherFormToTheAdapter() throws Exception {
        Gson gson = LegacyItemConditionWrapperAdapter.gson();
        assertEquals(new ItemPredicate("minecraft:stick"), gson.fromJson("'minecraft:stick'", ItemPredicate.class));
        // An extra key, the singular item key, an array, or a number under items must each reach
        // the adapter, which throws JsonParseException for anything but a string.
        for (String json : new String[] {"{'items':'a','count':1}", "{'item':'a'}", "{'items':['a']}", "{'items':1}"}) {
            assertThrows(JsonParseException.class, () -> gson.fromJson(json, ItemPredicate.class));
        }
    }
}
