/*
 * A network payload carrying one flag, whether an inventory is open, under the id
 * algorithmmod:inv_open. The codec writes one boolean and reads one back, so both sides must use
 * this record.
 */
package net.velvavo.algorithmmod.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record InventoryOpenPayload(boolean open) implements class_8710 {
    public static final class_8710.class_9154<InventoryOpenPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("algorithmmod", "inv_open"));
    public static final class_9139<class_9129, InventoryOpenPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> buf.method_52964(payload.open), buf -> new InventoryOpenPayload(buf.readBoolean()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
