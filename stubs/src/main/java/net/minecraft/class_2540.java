// Stand-in for Minecraft's PacketByteBuf, not the real game: hands its bytes to a Netty buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2540 {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    public class_2540 method_52964(boolean value) {
        parent.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return parent.readBoolean();
    }
}
