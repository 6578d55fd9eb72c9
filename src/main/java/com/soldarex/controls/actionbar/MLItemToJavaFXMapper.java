/*
 * Turns action bar model items into JavaFX controls, either as nodes for a bar through mapToNode
 * or as entries in a menu through mapToMenuItem. Drop-downs and radio groups map their children
 * back through these same two methods, and FXBindings.bindContent keeps each control's children in
 * step with the model's item list. Disabled state, selection, label and graphic are bound to the
 * model's properties, so later model changes show up in the controls. Every graphic comes from
 * createImageRegion, which reads the url string as a style class, a font icon or an image
 * location.
 */
package com.soldarex.controls.actionbar;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.ObjectBinding;
import javafx.beans.property.StringProperty;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.Separator;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

import org.eclipse.fx.core.Subscription;
import org.eclipse.fx.core.bindings.FXBindings;
import org.eclipse.fx.core.observable.FXObservableUtil;
import org.eclipse.fx.ui.controls.image.FontIcon;
import org.eclipse.fx.ui.controls.image.FontIconView;
import org.eclipse.fx.ui.controls.image.GraphicNode;

/**
 * Mapper to create corresponding JavaFX representations for ML items
 */
public final class MLItemToJavaFXMapper {

	private static final String STYLE_CLASS_TOOLBAR_GRAPHIC = "ml-toolbar-graphic";
	private static final String STYLE_CLASS_CHECK_MENU_ITEM = "check-menu-item";
	private static final String TAG_ICON_SEPARATOR = "icon-separator";
	private static final String STYLECLASS_ICON_SEPARATOR = "ml-icon-separator";

	/**
	 * Map items to nodes
	 * @param item the item
	 * @return the JavaFX representation
	 */
	public static Node mapToNode(MLItem item) {
		// The first matching instanceof decides the control, and a type that matches none of these
		// checks yields null.
		Node o = null;
		if( item instanceof MLAction ) o = createNode((MLAction)item);
		else if( item instanceof MLSeparator ) o = createNode((MLSeparator)item);
		else if( item instanceof MLSpacer ) o = createNode((MLSpacer)item);
		else if( item instanceof MLToggle ) o = createNode((MLToggle)item);
		else if( item instanceof MLRadio ) o = createNode((MLRadio)item);
		else if( item instanceof MLDropDown) o = createNode((MLDropDown)item);
		else if( item instanceof MLRadioGroup) o = createNode((MLRadioGroup)item);
		return o;
	}

	/**
	 * Every child is mapped through mapToNode, and each child that is a Toggle joins one shared
	 * ToggleGroup, so at most one of them can be selected at a time. Children that are not
	 * toggles, such as separators, are added unchanged.
	 */
	private static HBox createNode(MLRadioGroup radioGroup) {
		HBox group = new HBox();
		ToggleGroup toggleGroup = new ToggleGroup();
		FXBindings.bindContent(group.getChildren(), radioGroup.getItems(), item -> {
			Node node = mapToNode(item);
			if( node instanceof Toggle ) {
				((Toggle)node).setToggleGroup(toggleGroup);
			}
			return node;
		});
		return group;
	}

	private static MenuButton createNode(MLDropDown dropDown) {
		MenuButton menuButton = new MenuButton(dropDown.getLabel());
		// The url is checked only once, here. If a drop-down gets a url later, it keeps showing
		// its text as well as its graphic.
		if( dropDown.getUrl() != null ) {
			menuButton.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
		}
		// An item whose enabled property is false gives a disabled control.
		menuButton.disableProperty().bind( dropDown.enabledProperty().not() );
		// USE_PREF_SIZE stops the bar from squeezing the button below the width of its label.
		menuButton.setMinWidth(Region.USE_PREF_SIZE);
		menuButton.setTooltip(new Tooltip(dropDown.getLabel()));
		menuButton.graphicProperty().bind(createUrlToGraphicBinding(dropDown.urlProperty()));
		FXBindings.bindContent(menuButton.getItems(), dropDown.getItems(), MLItemToJavaFXMapper::mapToMenuItem);
		return menuButton;
	}

	private static ToggleButton createNode(MLToggle toggle) {
		ToggleButton toggleButton = new ToggleButton(toggle.getLabel());
		toggleButton.setTooltip(new Tooltip(toggle.getLabel()));
		// ToggleButton flips its selected state before it fires the action, so run already sees
		// the new value through the two-way binding on the next line.
		toggleButton.setOnAction(event -> toggle.run());
		toggleButton.selectedProperty().bindBidirectional(toggle.selectedProperty());
		// The opacity listener is registered before the disable binding, so the disabled value
		// that binding sets can reach the listener.
		handleDisabledOpacity(toggleButton);
		toggleButton.disableProperty().bind( toggle.enabledProperty().not() );
		toggleButton.setMinWidth(Region.USE_PREF_SIZE);
		toggleButton.graphicProperty().bind(createUrlToGraphicBinding(toggle.urlProperty()));
		return toggleButton;
	}

	private static RadioToggleButton createNode(MLRadio radio) {
		RadioToggleButton radioButton = new RadioToggleButton(radio.getLabel());
		radioButton.setTooltip(new Tooltip(radio.getLabel()));
		radioButton.setOnAction(event -> radio.run());
		radioButton.selectedProperty().bindBidirectional(radio.selectedProperty());
		handleDisabledOpacity(radioButton);
		radioButton.disableProperty().bind( radio.enabledProperty().not() );
		radioButton.setMinWidth(Region.USE_PREF_SIZE);
		radioButton.graphicProperty().bind(createUrlToGraphicBinding(radio.urlProperty()));
		return radioButton;
	}

	/**
	 * Each change of the url builds a new graphic node, and a null url gives no graphic.
	 */
	private static ObjectBinding<Region> createUrlToGraphicBinding(StringProperty urlProperty) {
		return Bindings.createObjectBinding(() -> createImageRegion(urlProperty.get()), urlProperty);
	}

	private static Node createNode(MLSeparator separator) {
		// A labelled separator becomes a plain text label. Next, data stored under the
		// icon-separator key that is exactly Boolean.TRUE gives a styled, empty ImageView.
		// Anything else, including missing data, falls through to a vertical line.
		if( separator.getLabel() != null ) {
			Label label = new Label(separator.getLabel());
			label.setMinWidth(Region.USE_PREF_SIZE);
			return label;
		}
		if(Boolean.TRUE.equals(separator.getData(TAG_ICON_SEPARATOR))){
			ImageView view = new ImageView();
			view.getStyleClass().add(STYLECLASS_ICON_SEPARATOR);
			return view;
		}
		return new Separator(Orientation.VERTICAL);
	}

	private static Region createNode(MLSpacer spacer) {
		Region region = new Region();
		// Priority.ALWAYS lets the empty region take up all spare width in an HBox, which pushes
		// the items after it to the far end.
		HBox.setHgrow(region, Priority.ALWAYS);
		return region;
	}

	@SuppressWarnings("deprecation")
	private static Button createNode(MLAction action) {
		Button button = new Button(action.getLabel());
		button.setMinWidth(Region.USE_PREF_SIZE);
		button.setTooltip(new Tooltip(action.getLabel()));
		handleDisabledOpacity(button);
		// Text and tooltip read the label only once, while disabled state and graphic follow later
		// changes through bindings.
		button.disableProperty().bind( action.enabledProperty().not() );
		button.graphicProperty().bind(createUrlToGraphicBinding(action.urlProperty()));
		button.setOnAction(event -> action.run());
		return button;
	}

	@SuppressWarnings("unchecked")
	private static void handleDisabledOpacity(ButtonBase button) {
		button.setOpacity(1.0);
		Subscription subscription = FXObservableUtil.onChange(button.disableProperty(), v -> {
			if( v ) {
				button.setOpacity(0.3);
			} else {
				button.setOpacity(1);
			}
		});
		button.getProperties().put("subscription", subscription);
	}

	// menu items

	/**
	 * Map menu items
	 * @param item the item
	 * @return the JavaFX representation
	 */
	public static MenuItem mapToMenuItem(MLItem item) {
		if( item instanceof MLAction ) return createMenuItem((MLAction)item);
		if( item instanceof MLDropDown ) return createMenuItem((MLDropDown)item);
		if( item instanceof MLRadioGroup ) return createMenuItem((MLRadioGroup)item);
		if( item instanceof MLSpacer ) return createMenuItem((MLSpacer)item);
		if( item instanceof MLSeparator ) return createMenuItem((MLSeparator)item);
		if( item instanceof MLToggle ) return createMenuItem((MLToggle)item);
		if( item instanceof MLRadio ) return createMenuItem((MLRadio)item);
		// A null item also ends up here, because instanceof is false for null, and the text then
		// reads Unknown type 'null'.
		return new MenuItem("Unknown type '"+item+"'");
	}

	private static MenuItem createMenuItem(MLRadio radio) {
		RadioMenuItem menuItem = new RadioMenuItem();
		// This radio entry gets the check-menu-item style class, so it can be styled the same way
		// as check entries.
		menuItem.getStyleClass().add(STYLE_CLASS_CHECK_MENU_ITEM);
		menuItem.disableProperty().bind(radio.enabledProperty().not());
		menuItem.selectedProperty().bindBidirectional(radio.selectedProperty());
		// Unlike the bar buttons, menu entries bind their text, so a renamed item updates in
		// place.
		menuItem.textProperty().bind(radio.labelProperty());
		menuItem.setOnAction(event -> radio.run());
		menuItem.graphicProperty().bind(createUrlToGraphicBinding(radio.urlProperty()));
		return menuItem;
	}

	private static MenuItem createMenuItem(MLToggle toggle) {
		CheckMenuItem menuItem = new CheckMenuItem();
		menuItem.disableProperty().bind(toggle.enabledProperty().not());
		menuItem.selectedProperty().bindBidirectional(toggle.selectedProperty());
		menuItem.textProperty().bind(toggle.labelProperty());
		menuItem.setOnAction(event -> toggle.run());
		menuItem.graphicProperty().bind(createUrlToGraphicBinding(toggle.urlProperty()));
		return menuItem;
	}

	private static Menu createMenuItem(MLDropDown dropDown) {
		Menu menu = new Menu(dropDown.getLabel());
		// A drop-down inside a menu becomes a submenu whose entries come from mapToMenuItem, so
		// drop-downs can nest to any depth.
		menu.graphicProperty().bind(createUrlToGraphicBinding(dropDown.urlProperty()));
		FXBindings.bindContent(menu.getItems(), dropDown.getItems(),  MLItemToJavaFXMapper::mapToMenuItem);
		return menu;
	}

	private static Menu createMenuItem(MLRadioGroup itemGroup) {
		Menu menu = new Menu(itemGroup.getLabel());
		menu.graphicProperty().bind(createUrlToGraphicBinding(itemGroup.urlProperty()));
		// Only entries that are Toggles, such as the RadioMenuItem built for MLRadio, join the
		// shared group. A CheckMenuItem is not a Toggle, so it stays independent.
		ToggleGroup toggleGroup = new ToggleGroup();
		FXBindings.bindContent(menu.getItems(), itemGroup.getItems(), item -> {
			MenuItem menuItem = mapToMenuItem(item);
			if( menuItem instanceof Toggle ) {
				((Toggle)menuItem).setToggleGroup(toggleGroup);
			}
			return menuItem;
		});
		return menu;
	}

	private static MenuItem createMenuItem(MLSpacer spacer) {
		MenuItem menuItem = new MenuItem();
		// A spacer has no meaning inside a menu, so it becomes a hidden entry rather than taking
		// up visible space.
		menuItem.setVisible(false);
		return menuItem;
	}

	private static MenuItem createMenuItem(MLSeparator separator) {
		return new SeparatorMenuItem();
	}

	private static MenuItem createMenuItem(MLAction action) {
		MenuItem menuItem = new MenuItem();
		menuItem.disableProperty().bind(action.enabledProperty().not());
		menuItem.textProperty().bind(action.labelProperty());
		menuItem.setOnAction(event -> action.run());
		menuItem.graphicProperty().bind(createUrlToGraphicBinding(action.urlProperty()));
		return menuItem;
	}

	private static Region createImageRegion(String url) {
		if( url == null ) return null;

		// For the style-class form, the text after the CSS protocol prefix becomes the
		// GraphicNode's style class, and CSS then supplies the graphic.
		if( url.startsWith(MLItem.CSS_PROTOCOL )) {
			GraphicNode graphicNode = new GraphicNode();
			graphicNode.getStyleClass().add(url.substring(MLItem.CSS_PROTOCOL.length()));
			return graphicNode;
		} else if (url.startsWith(MLItem.FONT_ICON_PROTOCOL)) {
			FontIconView view = new FontIconView();
			// The text after the font icon prefix names the icon, and the result of
			// FontIcon.create is unwrapped with get.
			view.setIcon(FontIcon.create(url.substring(MLItem.FONT_ICON_PROTOCOL.length())).get());
			return view;
		} else {
			Region region = new Region();
			region.getStyleClass().add(STYLE_CLASS_TOOLBAR_GRAPHIC);

			// Image(String) loads synchronously, so the image's width and height can be read
			// straight away. For example, a 16x16 image gives a region that is 16 by 16 at its
			// minimum, preferred and maximum size.
			ImageView view = new ImageView(url);
			double imageWidth = view.getImage().getWidth();
			double imageHeight = view.getImage().getHeight();
			region.setMinSize(imageWidth, imageHeight);
			region.setPrefSize(imageWidth, imageHeight);
			region.setMaxSize(imageWidth, imageHeight);
			// The image is used only as a clip. The region's own background, styled through
			// ml-toolbar-graphic, shows where the image is opaque, which lets CSS recolour the
			// icon.
			region.setClip(view);
			return region;
		}
	}
}
