// Stand-in for Qiyu SDK's com.qiyukf.unicorn.theme.ThemeManager (the SDK's custom UI theme).
package com.qiyukf.unicorn.theme;

import android.graphics.Color;
import android.widget.Button;

/** Theming is on when the host configured a theme; the stand-in keeps it in {@code config}. */
public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    public volatile Config config;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public boolean isThemeEnabled() {
        return config != null;
    }

    public Config getConfig() {
        return config;
    }

    public int getThemeColor() {
        return Color.parseColor(config.getMainColor().getValue());
    }

    /** Themed buttons take the theme's text colour; unthemed ones keep the layout's. */
    public void applyButtonStyle(Button button) {
        if (isThemeEnabled()) {
            button.setTextColor(Color.parseColor(config.getColorConfig().getTextColor()));
        }
    }

    public static final class Config {
        private final MainColor mainColor;
        private final ColorConfig colorConfig;

        public Config(MainColor mainColor, ColorConfig colorConfig) {
            this.mainColor = mainColor;
            this.colorConfig = colorConfig;
        }

        public MainColor getMainColor() {
            return mainColor;
        }

        public ColorConfig getColorConfig() {
            return colorConfig;
        }
    }

    public static final class MainColor {
        private final String value;

        public MainColor(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Colours as "#RRGGBB" strings. */
    public static final class ColorConfig {
        private final String tipColor;
        private final String inputBackgroundColor;
        private final String textColor;
        private final String hintColor;

        public ColorConfig(String tipColor, String inputBackgroundColor, String textColor, String hintColor) {
            this.tipColor = tipColor;
            this.inputBackgroundColor = inputBackgroundColor;
            this.textColor = textColor;
            this.hintColor = hintColor;
        }

        public String getTipColor() {
            return tipColor;
        }

        public String getInputBackgroundColor() {
            return inputBackgroundColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getHintColor() {
            return hintColor;
        }
    }
}
