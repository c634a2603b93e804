// Stand-in for the host mod's adapter; its main is the example doing the host's part.
package com.cobblemon.mod.common.pokemon.evolution.adapters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.welbelix.cobblemoncoldloginfix.CobblemonColdLoginFix;
import com.welbelix.cobblemoncoldloginfix.mixin.LegacyItemConditionWrapperAdapterMixin;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import net.minecraft.advancements.critereon.ItemPredicate;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class LegacyItemConditionWrapperAdapter implements JsonDeserializer<ItemPredicate> {

    @Override
    public ItemPredicate deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return new ItemPredicate(element.getAsString());
        }
        throw new JsonParseException("Not an item id: " + element);
    }

    public static Gson gson() throws Exception {
        new CobblemonColdLoginFix();
        Method handler = LegacyItemConditionWrapperAdapterMixin.class.getDeclaredMethod("cclf$decodeSimpleItemsObject",
                JsonElement.class, Type.class, JsonDeserializationContext.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        JsonDeserializer<ItemPredicate> woven = (element, type, context) -> {
            CallbackInfoReturnable<ItemPredicate> cir = new CallbackInfoReturnable<>("deserialize", true);
            try {
                handler.invoke(new LegacyItemConditionWrapperAdapterMixin() {}, element, type, context, cir);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return cir.isCancelled() ? cir.getReturnValue() : new LegacyItemConditionWrapperAdapter().deserialize(element, type, context);
        };
        return new GsonBuilder().registerTypeAdapter(ItemPredicate.class, woven).create();
    }

    public static void main(String[] args) throws Exception {
        Gson gson = gson();
        for (String arg : args) {
            try {
                System.out.println(gson.fromJson(arg, ItemPredicate.class));
            } catch (JsonParseException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
