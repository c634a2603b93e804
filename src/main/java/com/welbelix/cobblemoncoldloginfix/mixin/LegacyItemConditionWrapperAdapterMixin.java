/*
 * Runs at the start of Cobblemon's legacy item-condition adapter's deserialize method. When the
 * JSON is exactly a one-key object whose "items" value is a string, it deserializes that string as
 * an ItemPredicate through the Gson context and returns it. This cancels the original method;
 * every other shape falls through unchanged. A shared static flag means only the first rewrite is
 * logged.
 */
package com.welbelix.cobblemoncoldloginfix.mixin;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.advancements.critereon.ItemPredicate;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.cobblemon.mod.common.pokemon.evolution.adapters.LegacyItemConditionWrapperAdapter", remap = false)
public abstract class LegacyItemConditionWrapperAdapterMixin {

    private static final Logger CCLF_LOGGER = LogUtils.getLogger();

    /**
     * compareAndSet lets only one caller flip this flag, even under concurrent loading.
     */
    private static final AtomicBoolean CCLF_LOGGED_REWRITE = new AtomicBoolean(false);

    /**
     * Handles objects of the form {@code {"items": "<id>"}} by deserializing the single
     * string value directly as an item predicate.
     */
    @Inject(
            method = "deserialize(Lcom/google/gson/JsonElement;Ljava/lang/reflect/Type;Lcom/google/gson/JsonDeserializationContext;)Lnet/minecraft/advancements/critereon/ItemPredicate;",
            at = @At("HEAD"),
            cancellable = true,
            remap = false,
            require = 1
    )
    private void cclf$decodeSimpleItemsObject(
            JsonElement element,
            Type type,
            JsonDeserializationContext context,
            CallbackInfoReturnable<ItemPredicate> cir
    ) {
        if (!element.isJsonObject()) {
            return;
        }

        JsonObject jsonObject = element.getAsJsonObject();
        // Requiring exactly one key keeps objects like {"items":"x","count":2} on the original
        // path.
        if (jsonObject.size() != 1 || !jsonObject.has("items")) {
            return;
        }

        JsonElement itemsElement = jsonObject.get("items");
        // {"items":["a","b"]} fails the string check here and is left to the original
        // deserializer.
        if (itemsElement == null || !itemsElement.isJsonPrimitive() || !itemsElement.getAsJsonPrimitive().isString()) {
            return;
        }

        ItemPredicate itemPredicate = context.deserialize(itemsElement, ItemPredicate.class);
        // A null result falls through rather than being returned.
        if (itemPredicate == null) {
            return;
        }

        if (CCLF_LOGGED_REWRITE.compareAndSet(false, true)) {
            CCLF_LOGGER.info(
                    "Cobblemon Cold Login Fix applied the early-sync simple item predicate workaround for {}",
                    itemsElement.getAsString()
            );
        }

        // Setting the return value cancels the target method.
        cir.setReturnValue(itemPredicate);
    }
}
