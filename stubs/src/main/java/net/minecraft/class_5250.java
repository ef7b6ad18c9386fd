// Stand-in for Minecraft's MutableText, not the real game: a literal or a translatable key with its
// arguments, a style and appended texts; keys resolve from every assets/*/lang/en_us.json on the classpath.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class class_5250 implements class_2561 {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static Map<String, String> language;
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.EMPTY;

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_27692(class_124 formatting) {
        style = style.method_10977(formatting);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(key == null ? literal : translate());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    private String translate() {
        Matcher matcher = ARGUMENT.matcher(language().getOrDefault(key, key));
        StringBuilder text = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String replacement = "%";
            if (matcher.group(2).equals("s")) {
                Object arg = args[matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++];
                replacement = arg instanceof class_2561 argText ? argText.getString() : String.valueOf(arg);
            }
            matcher.appendReplacement(text, Matcher.quoteReplacement(replacement));
        }
        return matcher.appendTail(text).toString();
    }

    /**
     * Reads the language files once, on first use, and keeps them for good, whereas the game
     * reloads translations with its resources and for the language the player has chosen.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            ClassLoader loader = class_5250.class.getClassLoader();
            Set<String> files = new TreeSet<>();
            try {
                for (URL assets : Collections.list(loader.getResources("assets"))) {
                    if (assets.getProtocol().equals("jar")) {
                        ((JarURLConnection) assets.openConnection()).getJarFile().stream()
                                .forEach(entry -> files.add(entry.getName()));
                    } else {
                        try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI()))) {
                            namespaces.forEach(dir -> files.add("assets/" + dir.getFileName() + "/lang/en_us.json"));
                        }
                    }
                }
                for (String file : files) {
                    if (!file.matches("assets/[^/]+/lang/en_us\\.json")) {
                        continue;
                    }
                    for (URL url : Collections.list(loader.getResources(file))) {
                        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                            language.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }));
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        return language;
    }
}
