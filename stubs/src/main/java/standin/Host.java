// Stand-in host, not Minecraft or Fabric: loads the mods from fabric.mod.json as Fabric does, then plays
// a dedicated server and its players from commands read one a line, firing the events the game fires.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1548;
import net.minecraft.class_1613;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_490;
import net.minecraft.class_5321;
import net.minecraft.class_7260;
import net.minecraft.class_7924;
import net.minecraft.class_8111;
import net.minecraft.class_9302;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public final class Host {
    private static final Map<String, Function<class_1937, class_1308>> MOBS = Map.of(
            "zombie", world -> new class_1308("zombie", world), "creeper", class_1548::new,
            "skeleton", class_1613::new, "ender_dragon", class_1510::new, "wither", class_1528::new,
            "warden", class_7260::new);
    public final MinecraftServer server = new MinecraftServer();
    private final class_3218 world = server.world;
    private final Map<String, class_3222> players = new HashMap<>();
    private final Map<String, class_1308> mobs = new HashMap<>();
    private final Map<class_3222, class_490> inventoryScreens = new HashMap<>();
    private final class_310 client = new class_310();
    public class_3222 current;

    public static void main(String[] args) throws Exception {
        loadMods();
        Host host = new Host();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            host.run(line);
        }
    }

    /** Calls every main entrypoint named in a fabric.mod.json on the classpath, then every client one. */
    public static void loadMods() throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(Host.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        // All main entrypoints of every mod run first, then all client ones, in one process,
        // whereas Fabric runs client entrypoints only on a client and never on a dedicated server.
        for (String kind : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(kind)) {
                    continue;
                }
                for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                    // Each entry must be a plain class-name string for a class with a no-argument
                    // constructor, whereas Fabric also accepts an object that names a language
                    // adapter and a value, which getAsString cannot read here.
                    Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                    if (kind.equals("main")) {
                        ((ModInitializer) entrypoint).onInitialize();
                    } else {
                        ((ClientModInitializer) entrypoint).onInitializeClient();
                    }
                }
            }
        }
    }

    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
                case "" -> { }
                case "join" -> join(a[1]);
                case "as" -> current = online(a[1]);
                case "leave" -> leave();
                case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 20);
                case "move" -> move(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                case "sprint" -> player().sprinting = choice(a[1], "on", "off");
                case "jump" -> player().onGround = false;
                case "land" -> land();
                case "fall" -> {
                    player().onGround = false;
                    player().field_6017 = Float.parseFloat(a[1]);
                }
                case "health" -> player().health = Float.parseFloat(a[1]);
                case "hold" -> player().mainHand = new class_1799(lookup(class_1802.BY_ID, a[1], "item"));
                case "offhand" -> player().offHand = new class_1799(lookup(class_1802.BY_ID, a[1], "item"));
                case "boots" -> boots(a);
                case "use" -> UseItemCallback.EVENT.invoker().interact(player(), world, class_1268.MAIN_HAND);
                case "break" -> PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player(),
                        a.length > 2 ? new class_2338(Integer.parseInt(a[2]), Integer.parseInt(a[3]),
                                Integer.parseInt(a[4])) : player().method_24515().method_10074(),
                        lookup(class_2246.BY_ID, a[1], "block").method_9564(), null);
                case "attack" -> AttackEntityCallback.EVENT.invoker().interact(player(), world, class_1268.MAIN_HAND,
                        a.length > 2 ? mobs.computeIfAbsent(a[2], id -> mob(a[1])) : mob(a[1]), null);
                case "hurt" -> hurt(a);
                case "kill" -> kill(a);
                case "chest" -> player().field_7512 = choice(a[1], "open", "close")
                        ? new class_1703() : player().field_7498;
                case "read" -> read();
                case "inventory" -> inventory(choice(a[1], "open", "close"));
                default -> throw new IllegalArgumentException("unknown command: " + a[0]);
            }
        } catch (IndexOutOfBoundsException e) {
            System.out.println("error: missing argument: " + line.trim());
        } catch (IllegalArgumentException | IllegalStateException e) {
            System.out.println("error: " + e.getMessage());
        }
    }

    private void join(String name) {
        class_3222 player = players.computeIfAbsent(name, n -> {
            class_3222 created = new class_3222(server, n);
            // Each new player starts at 0.5, 64, 0.5, whereas the game places a new player at the
            // world spawn.
            created.method_5808(0.5, 64, 0.5, 0, 0);
            return created;
        });
        if (server.playerManager.players.contains(player)) {
            throw new IllegalStateException(name + " is already online");
        }
        player.disconnected = false;
        server.playerManager.players.add(player);
        current = player;
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, new PacketSender() { }, server);
    }

    private void leave() {
        class_3222 player = player();
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        server.playerManager.players.remove(player);
        player.disconnected = true;
        current = null;
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(server);
            server.playerManager.players.forEach(class_1309::tickEffects);
            server.ticks++;
        }
        // Velocity set by move lasts until the end of the next tick command, however many ticks it
        // runs, whereas the game recomputes velocity every tick.
        players.values().forEach(player -> player.velocity = new class_243(0, 0, 0));
        if (current != null) {
            current.bossBars.forEach(bar -> current.show("boss bar", bar));
        }
    }

    private void move(double dx, double dy, double dz) {
        class_3222 player = player();
        player.method_5808(player.x + dx, player.y + dy, player.z + dz, 0, 0);
        player.velocity = new class_243(dx, dy, dz);
    }

    private void land() {
        player().onGround = true;
        player().field_6017 = 0;
    }

    private void boots(String[] a) {
        class_1799 boots = new class_1799(lookup(class_1802.BY_ID, a[1], "item"));
        for (int i = 2; i < a.length; i += 2) {
            String id = a[i];
            int level = Integer.parseInt(a[i + 1]);
            var enchantment = world.method_30349().method_30530(class_7924.field_41265)
                    .method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656(id)))
                    .orElseThrow(() -> new IllegalArgumentException("unknown enchantment: " + id));
            class_1890.method_57531(boots, builder -> builder.method_57550(enchantment, level));
        }
        player().feet = boots;
    }

    /** Fall damage comes on landing. */
    private void hurt(String[] a) {
        if (!a[1].equals("fall")) {
            throw new IllegalArgumentException("unknown damage: " + a[1]);
        }
        float amount = Float.parseFloat(a[2]);
        class_3222 player = player();
        if (ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(player,
                new class_1282(class_8111.field_42345, null), amount)) {
            // Health falls by the full amount, floored at zero; unlike in the game, enchantments
            // on the boots such as feather_falling or protection do not reduce it.
            player.health = Math.max(0, player.health - amount);
        }
        land();
    }

    /** The player, or an arrow the player shot, kills the mob: the player is the attacker either way. */
    private void kill(String[] a) {
        class_1308 mob = mob(a[1]);
        if (a.length > 2 && !a[2].equals("arrow")) {
            throw new IllegalArgumentException("unknown weapon: " + a[2]);
        }
        mob.health = 0;
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(mob,
                new class_1282(class_8111.of(a.length > 2 ? "arrow" : "player_attack"), player()));
    }

    /** The current player's client opens or closes its own inventory screen. */
    private void inventory(boolean open) {
        ClientPlayNetworking.serverPlayer = player();
        if (open) {
            class_490 screen = new class_490();
            inventoryScreens.put(player(), screen);
            // The screen always gets a fixed scaled size of 427 by 240, whereas the game passes
            // the window's current scaled size.
            ScreenEvents.AFTER_INIT.invoker().afterInit(client, screen, 427, 240);
        } else {
            class_490 screen = inventoryScreens.remove(player());
            if (screen == null) {
                throw new IllegalStateException("the inventory is not open");
            }
            ScreenEvents.remove(screen).invoker().onRemove(screen);
        }
    }

    private void read() {
        for (class_1799 stack : player().inventory.field_7547) {
            class_9302 book = stack.method_57824(class_9334.field_49606);
            if (stack.method_31574(class_1802.field_8360) && book != null) {
                player().show("book", book.comp_2419().comp_2369() + " by " + book.author());
                for (int i = 0; i < book.pages().size(); i++) {
                    player().show("page " + (i + 1), book.pages().get(i).comp_2369().getString().replace("\n", " / "));
                }
                return;
            }
        }
        throw new IllegalStateException("no written book in the inventory");
    }

    private class_1308 mob(String name) {
        class_1308 mob = lookup(MOBS, name, "mob").apply(world);
        mob.method_5808(player().x + 2, player().y, player().z, 0, 0);
        return mob;
    }

    private class_3222 player() {
        if (current == null) {
            throw new IllegalStateException("no current player: join or as first");
        }
        return current;
    }

    private class_3222 online(String name) {
        class_3222 player = players.get(name);
        if (player == null || player.disconnected) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private static <T> T lookup(Map<String, T> byName, String name, String what) {
        T found = byName.get(name);
        if (found == null) {
            throw new IllegalArgumentException("unknown " + what + ": " + name);
        }
        return found;
    }

    private static boolean choice(String word, String yes, String no) {
        if (!word.equals(yes) && !word.equals(no)) {
            throw new IllegalArgumentException("expected " + yes + " or " + no + ": " + word);
        }
        return word.equals(yes);
    }
}
