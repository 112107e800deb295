// Stand-in for Minecraft's chat component: literal text or a translation key with arguments.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public class Component {
    /**
     * Host: the loaded language, translation key to text.
     */
    public static final Map<String, String> LANG = new HashMap<>();

    private final String text;
    private final boolean translatable;
    private final Object[] args;

    private Component(String text, boolean translatable, Object... args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, true, args);
    }

    /**
     * Host: the text as the player reads it; a missing key shows itself.
     */
    public String getString() {
        if (!translatable) {
            return text;
        }
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
        }
        return String.format(LANG.getOrDefault(text, text), shown);
    }
}
