package app.config;

import java.util.ArrayList;

public class ConfigSingleton {

    /**
     * Built once when the class loads; the public constructor still allows more instances.
     */
    public static final ConfigSingleton instance = new ConfigSingleton();

    public ConfigSingleton() {
        // allocates a list that is never kept
        new ArrayList<>();
    }

}
