/*
 * A ColorPicker whose skin replaces the text beside the swatch with the picked color written as
 * HEX, RGB or HSB, or as a known color name. Three CSS-styleable properties on the skin control
 * whether names are tried, whether opacity is appended, and which notation is used. A change to
 * any of them, or to the picker's value, re-renders the label through updateLabel. The skin reads
 * private name maps and a label-visibility property from ColorPickerSkin by reflection, and widens
 * its preferred width when opacity is shown.
 */
package com.soldarex.controls.properties;

import javafx.scene.control.skin.ColorPickerSkin;

import java.lang.reflect.Field;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.css.CssMetaData;
import javafx.css.SimpleStyleableBooleanProperty;
import javafx.css.SimpleStyleableObjectProperty;
import javafx.css.Styleable;
import javafx.css.StyleableBooleanProperty;
import javafx.css.StyleableObjectProperty;
import javafx.css.StyleablePropertyFactory;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Label;
import javafx.scene.paint.Color;

public class MLColorPicker extends ColorPicker {

    /**
     * Each constant renders a Color as text. Components are scaled to 0..255 for HEX and RGB; HSB
     * shows hue in degrees and saturation and brightness as percentages.
     */
    public static enum ColorMethod {
        HEX, RGB, HSB;

        /**
         * A "%" pattern multiplies by 100, and every format here rounds DOWN, so a saturation of
         * 0.876 prints "87%" and a hue of 359.9 prints "359°".
         */
        private static final DecimalFormat PERCENT = new DecimalFormat("#%");

        private static final DecimalFormat DEGREE = new DecimalFormat("#\u00b0");

        /**
         * Used only for the rgba opacity, which prints one to two decimals: 1.0 gives "1.0", 0.5
         * gives "0.5" and 0.456 gives "0.45".
         */
        private static final DecimalFormat TWO_DIGITS = new DecimalFormat("0.0#");

        static {
            // Without these calls DecimalFormat rounds HALF_EVEN, which can push a value such as
            // 0.996 up to "100%".
            DEGREE.setRoundingMode(RoundingMode.DOWN);
            PERCENT.setRoundingMode(RoundingMode.DOWN);
            TWO_DIGITS.setRoundingMode(RoundingMode.DOWN);
        }

        public String format(Color color, boolean withAlpha) {
            return withAlpha ? formatWithAlpha(color) : formatWithoutAlpha(color);
        }

        private String formatWithoutAlpha(Color color) {
            switch (this) {
                case HEX:
                    // Each component is rounded to the nearest integer before hex output, so red
                    // 0.5 gives 127.5, rounds to 128, and prints "80"; (1, 0.5, 0) prints
                    // "#ff8000".
                    return String.format((Locale) null, "#%02x%02x%02x",
                            Math.round(color.getRed() * 255),
                            Math.round(color.getGreen() * 255),
                            Math.round(color.getBlue() * 255));
                case RGB:
                    return String.format((Locale) null, "rgb(%d,%d,%d)",
                            Math.round(color.getRed() * 255),
                            Math.round(color.getGreen() * 255),
                            Math.round(color.getBlue() * 255));
                case HSB:
                    return String.format((Locale) null, "hsb(%s,%s,%s)", DEGREE.format(color.getHue()), PERCENT.format(color.getSaturation()), PERCENT.format(color.getBrightness()));
            }
            return null;
        }

        private String formatWithAlpha(Color color) {
            switch (this) {
                case HEX:
                    // In HEX form, opacity is appended as a percentage after a comma, e.g.
                    // "#ff8000, 50%".
                    return String.format((Locale) null, "#%02x%02x%02x, %s",
                            Math.round(color.getRed() * 255),
                            Math.round(color.getGreen() * 255),
                            Math.round(color.getBlue() * 255),
                            PERCENT.format(color.getOpacity()));
                case RGB:
                    // Unlike HEX and HSB, rgba writes opacity as a fraction rather than a
                    // percentage.
                    return String.format((Locale) null, "rgba(%d,%d,%d,%s)",
                            Math.round(color.getRed() * 255),
                            Math.round(color.getGreen() * 255),
                            Math.round(color.getBlue() * 255),
                            TWO_DIGITS.format(color.getOpacity()));
                case HSB:
                    return String.format((Locale) null, "hsba(%s,%s,%s,%s)",
                            DEGREE.format(color.getHue()),
                            PERCENT.format(color.getSaturation()),
                            PERCENT.format(color.getBrightness()),
                            PERCENT.format(color.getOpacity()));
            }
            return null;
        }
    }

    /**
     * The setters below reach the skin through the cast in getCustomSkin, so they depend on this
     * skin staying installed.
     */
    public MLColorPicker() {
        setSkin(new MLColorPickerSkin(this));
    }

    public MLColorPickerSkin getCustomSkin() {
        return (MLColorPickerSkin) getSkin();
    }

    public void setAlphaVisible(boolean alphaVisible) {
        getCustomSkin().setAlphaVisible(alphaVisible);
    }

    public void setColorNameVisible(boolean colorNameVisible) {
        getCustomSkin().setColorNameVisible(colorNameVisible);
    }

    public void setColorMethod(ColorMethod colorMethod) {
        getCustomSkin().setColorMethod(colorMethod);
    }

    /**
     * Extends the stock skin so the label text comes from getColorDisplayName instead of the
     * superclass, and exposes the three extra properties to CSS through getCssMetaData.
     */
    static class MLColorPickerSkin extends ColorPickerSkin {

        /**
         * Its HSB-with-alpha text is the sample label measured in computePrefWidth.
         */
        private static final Color WIDTH_COLOR = new Color(1, 0, 0.17, 1);

        private static final String CONTROL_PROPERTY_VALUE = "VALUE";
        private static final String STYLEABLE_PROPERTY_COLOR_NAME_VISIBLE = "colorNameVisible";
        private static final String STYLEABLE_PROPERTY_COLOR_ALPHA_VISIBLE = "colorAlphaVisible";
        private static final String STYLEABLE_PROPERTY_COLOR_METHOD = "colorMethod";
        private static final String CSS_COLOR_NAME_VISIBLE = "-fx-color-name-visible";
        private static final String CSS_COLOR_ALPHA_VISIBLE = "-fx-color-alpha-visible";
        private static final String CSS_COLOR_METHOD = "-fx-color-method";
        private static final String FIELD_COLOR_LABEL_VISIBLE = "colorLabelVisible";
        private static final String FIELD_CSS_NAME_MAP = "CSS_NAME_MAP";
        private static final String FIELD_COLOR_NAME_MAP = "COLOR_NAME_MAP";

        /**
         * Static and shared by every picker, yet reassigned each time a skin is constructed.
         */
        private static Map<Color, String> colorNameMap;

        private static Map<Color, String> cssNameMap;

        /**
         * Holds the superclass's own property when reflection finds it, otherwise an unconnected
         * property that starts at true; when false, updateLabel blanks the label.
         */
        private BooleanProperty colorLabelVisible;

        /**
         * Seeded with the stock skin's metadata; the lambdas below resolve each property through
         * the picker's current skin.
         */
        private static final StyleablePropertyFactory<MLColorPicker> FACTORY = new StyleablePropertyFactory<>(
                ColorPickerSkin.getClassCssMetaData());

        /**
         * The initial values given here match the initial values of the properties declared
         * further down.
         */
        private static final CssMetaData<MLColorPicker, Boolean> COLOR_ALPHA_VISIBLE = FACTORY.createBooleanCssMetaData(CSS_COLOR_ALPHA_VISIBLE,
                picker -> picker.getCustomSkin().colorAlphaVisible,
                Boolean.TRUE);

        private static final CssMetaData<MLColorPicker, Boolean> COLOR_NAME_VISIBLE = FACTORY.createBooleanCssMetaData(CSS_COLOR_NAME_VISIBLE,
                picker -> picker.getCustomSkin().colorNameVisible,
                Boolean.TRUE);

        private static final CssMetaData<MLColorPicker, ColorMethod> COLOR_METHOD = FACTORY.createEnumCssMetaData(ColorMethod.class,
                CSS_COLOR_METHOD,
                picker -> picker.getCustomSkin().colorMethod,
                ColorMethod.HEX);

        /**
         * Each of the three styleable properties refreshes the label whenever it becomes invalid,
         * whether it was set from code or from CSS.
         */
        private final StyleableBooleanProperty colorNameVisible = new SimpleStyleableBooleanProperty(COLOR_NAME_VISIBLE, this, STYLEABLE_PROPERTY_COLOR_NAME_VISIBLE, true) {

            @Override
            protected void invalidated() {
                updateLabel();
            }

        };

        private final StyleableBooleanProperty colorAlphaVisible = new SimpleStyleableBooleanProperty(COLOR_ALPHA_VISIBLE, this, STYLEABLE_PROPERTY_COLOR_ALPHA_VISIBLE, true) {

            @Override
            protected void invalidated() {
                updateLabel();
            }

        };

        private final StyleableObjectProperty<ColorMethod> colorMethod = new SimpleStyleableObjectProperty<ColorMethod>(COLOR_METHOD, this, STYLEABLE_PROPERTY_COLOR_METHOD,
                ColorMethod.HEX) {

            @Override
            protected void invalidated() {
                updateLabel();
            }

        };

        @SuppressWarnings("unchecked")
        public MLColorPickerSkin(MLColorPicker colorPicker) {
            super(colorPicker);
            // ColorPickerSkin keeps these maps in private static fields, read here by reflection;
            // if a field is absent or of another type, an empty map is used and color names simply
            // never show. Its maps are immutable, so the color names are copied before CSS names
            // are added.
            colorNameMap = new HashMap<>(getSuperField(null, FIELD_COLOR_NAME_MAP, Map.class, new HashMap<>()));
            cssNameMap = getSuperField(null, FIELD_CSS_NAME_MAP, Map.class, new HashMap<>());
            // Passing this reads the instance field, whereas the two map lookups pass null because
            // those fields are static.
            colorLabelVisible = getSuperField(this, FIELD_COLOR_LABEL_VISIBLE, BooleanProperty.class, new SimpleBooleanProperty(true));
            supportCssColorNamesInLabel();
            // The constant only routes the event through handleControlPropertyChanged, so a new
            // value leads to updateLabel.
            registerChangeListener(colorPicker.valueProperty(), e -> handleControlPropertyChanged(CONTROL_PROPERTY_VALUE));
        }

        private void supportCssColorNamesInLabel() {
            // CSS color names are merged into the copied static name map, so every picker sees
            // them too; putAll keeps the CSS name when a color is in both maps.
            colorNameMap.putAll(cssNameMap);
        }

        private MLColorPicker getColorPicker() {
            return (MLColorPicker) getSkinnable();
        }

        private Label getLabel() {
            return (Label) getDisplayNode();
        }

        private boolean isColorLabelVisible() {
            return colorLabelVisible.get();
        }

        private boolean isAlphaVisible() {
            return colorAlphaVisible.get();
        }

        private void setAlphaVisible(boolean alphaVisible) {
            this.colorAlphaVisible.set(alphaVisible);
        }

        private boolean isColorNameVisible() {
            return colorNameVisible.get();
        }

        private void setColorNameVisible(boolean colorNameVisible) {
            this.colorNameVisible.set(colorNameVisible);
        }

        private ColorMethod getColorMethod() {
            return colorMethod.get();
        }

        /**
         * A null argument is ignored, so this setter cannot clear the method that
         * getColorDisplayName calls format on.
         */
        private void setColorMethod(ColorMethod colorMethod) {
            if (colorMethod != null) {
                this.colorMethod.set(colorMethod);
            }
        }

        /**
         * Any key other than the value constant is ignored.
         */
        protected void handleControlPropertyChanged(String p) {
            if (CONTROL_PROPERTY_VALUE.equals(p)) {
                updateLabel();
            }
        }

        @Override
        protected double computePrefWidth(double height, double topInset, double rightInset, double bottomInset, double leftInset) {
            // With opacity shown the label can be longer, so the superclass is measured a second
            // time with the sample text in place and the larger of the two widths is kept.
            double prefWidth = super.computePrefWidth(height, topInset, rightInset, bottomInset, leftInset);
            if (isAlphaVisible()) {
                String prevLabel = getLabel().getText();
                boolean prevColorLabelVisible = isColorLabelVisible();
                // Clearing colorLabelVisible changes the superclass's measurement while the sample
                // text sits in the label.
                try {
                    colorLabelVisible.set(false);
                    getLabel().setText(ColorMethod.HSB.format(WIDTH_COLOR, true));
                    prefWidth = Math.max(prefWidth, super.computePrefWidth(height, topInset, rightInset, bottomInset, leftInset));
                } finally {
                    // Restoring in finally returns the label text and visibility flag to their
                    // prior state even if measuring throws.
                    colorLabelVisible.set(prevColorLabelVisible);
                    getLabel().setText(prevLabel);
                }
            }
            return prefWidth;
        }

        /**
         * Runs for every property and value change.
         */
        final void updateLabel() {
            // The display node may still be absent at that point, in which case nothing is done.
            if (getLabel() != null) {
                if (isColorLabelVisible()) {
                    getLabel().setText(getColorDisplayName(getColorPicker().getValue()));
                } else {
                    getLabel().setText("");
                }
            }
        }

        /**
         * A null color yields null, and the label text is then set to null.
         */
        private String getColorDisplayName(Color color) {
            if (color == null) {
                return null;
            }
            if (isColorNameVisible()) {
                // The lookup relies on Color equality, so only an exact component match finds a
                // name; if no name matches, the formatted text is used instead.
                String displayName = colorNameMap.get(color);
                if (displayName != null) {
                    return displayName;
                }
            }
            // With HEX and opacity shown, half-transparent orange becomes "#ff8000, 50%".
            return getColorMethod().format(color, isAlphaVisible());
        }

        @Override
        public List<CssMetaData<? extends Styleable, ?>> getCssMetaData() {
            // A new list is built on each call: the inherited entries come first and the three
            // custom entries are appended after them.
            List<CssMetaData<? extends Styleable, ?>> styleables = new ArrayList<>(super.getCssMetaData());
            styleables.add(COLOR_NAME_VISIBLE);
            styleables.add(COLOR_ALPHA_VISIBLE);
            styleables.add(COLOR_METHOD);
            return styleables;
        }

        /**
         * Reads a field declared on ColorPickerSkin itself, not on a subclass. A missing field,
         * refused access, a wrong receiver, or a value of another type yields defaultValue.
         */
        private static <T> T getSuperField(final Object object, final String fieldName, Class<T> clazz, T defaultValue) {
            try {
                Field field = ColorPickerSkin.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object fieldValue = field.get(object);
                // A null field value also fails isInstance, so null comes back as defaultValue.
                if (!clazz.isInstance(fieldValue)) {
                    return defaultValue;
                }
                return clazz.cast(fieldValue);
            } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
                return defaultValue;
            }
        }
    }
}
