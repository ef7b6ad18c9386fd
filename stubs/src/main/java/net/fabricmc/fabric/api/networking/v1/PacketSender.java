// Stand-in for Fabric API's PacketSender, not the real Fabric.
package net.fabricmc.fabric.api.networking.v1;

/**
 * This interface is empty here, but Fabric's PacketSender can send packets.
 */
public interface PacketSender {
}
