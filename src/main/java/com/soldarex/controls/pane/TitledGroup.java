/*
 * A collapsible group with a clickable header row (title label, optional extra controls, arrow)
 * above a content area. Clicking the header flips expanded, which shows or hides the content area,
 * sets the :expanded pseudo-class and rotates the arrow between -90 and 0 degrees. The title case,
 * the animation length and the arrow side are CSS-styleable properties. Setting content replaces
 * the content area's children, and layout gives the inner VBox everything inside the insets.
 */
package com.soldarex.controls.pane;

import com.soldarex.controls.HPosition;
import com.soldarex.controls.TextTransform;

import java.util.List;

import javafx.animation.Animation;
import javafx.animation.Interpolator;
import javafx.animation.RotateTransition;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.StringBinding;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.css.CssMetaData;
import javafx.css.PseudoClass;
import javafx.css.SimpleStyleableObjectProperty;
import javafx.css.Styleable;
import javafx.css.StyleableObjectProperty;
import javafx.css.StyleablePropertyFactory;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.util.Duration;

import org.eclipse.fx.core.observable.FXObservableUtil;

public class TitledGroup extends Region {

  private static final PseudoClass EXPANDED = PseudoClass.getPseudoClass("expanded"); //$NON-NLS-1$
  private static final String CSS_CLASS = "ml-titled-group"; //$NON-NLS-1$

  /**
   * Resolved once at class load, relative to this class's package.
   */
  private static final String STYLESHEET = TitledGroup.class.getResource("titled-group.css").toExternalForm(); //$NON-NLS-1$

  /**
   * Based on Region's metadata, so getCssMetaData returns Region's CSS properties plus the three
   * created below.
   */
  private static final StyleablePropertyFactory<TitledGroup> FACTORY = new StyleablePropertyFactory<>(
      Region.getClassCssMetaData());

  private static final CssMetaData<TitledGroup, TextTransform> TITLE_TEXT_TRANSFORM = FACTORY
      .createEnumCssMetaData(TextTransform.class, "-ml-title-text-transform", n -> n.titleTextTransform,
          TextTransform.NONE);

  private static final CssMetaData<TitledGroup, Duration> ANIMATION_DURATION = FACTORY.createDurationCssMetaData(
      "-ml-animation-duration", n -> n.animationDuration, Duration.millis(200.0)); //$NON-NLS-1$

  private static final CssMetaData<TitledGroup, HPosition> ARROW_POSITION = FACTORY
      .createEnumCssMetaData(HPosition.class, "-ml-arrow-position", n -> n.arrowPosition, HPosition.RIGHT);

	/**
	 * Create a smaller version of the TitledGroup
	 *
	 * @param group titledGroup that should be reduced
	 * @return the modified titledGroup
	 */
	public static TitledGroup small(final TitledGroup group) {
		group.getStyleClass().add("small");
	  return group;
  }

  /**
   * Holds the change listeners registered in the constructor.
   */
  private final FXObservableUtil.Instance util = new FXObservableUtil.Instance();

  private final BooleanProperty expanded = new SimpleBooleanProperty(this, "expanded", false); //$NON-NLS-1$

	private final ObjectProperty<CharSequence> title = new SimpleObjectProperty<>(this, "title"); //$NON-NLS-1$

	private final ObjectProperty<Node> content = new SimpleObjectProperty<>(this, "content"); //$NON-NLS-1$

  /**
   * Linked to TITLE_TEXT_TRANSFORM, so CSS can set this property through -ml-title-text-transform.
   */
  private final StyleableObjectProperty<TextTransform> titleTextTransform = new SimpleStyleableObjectProperty<>(
      TITLE_TEXT_TRANSFORM, this, "titleTextTransform", TextTransform.NONE); //$NON-NLS-1$

  private final StyleableObjectProperty<Duration> animationDuration = new SimpleStyleableObjectProperty<>(
      ANIMATION_DURATION, this, "animationDuration", Duration.millis(200.0)); //$NON-NLS-1$

  private final StyleableObjectProperty<HPosition> arrowPosition = new SimpleStyleableObjectProperty<>(ARROW_POSITION,
      this, "arrowPosition", HPosition.RIGHT); //$NON-NLS-1$

  private final VBox root;

  private final StackPane contentContainer;

	private StringBinding titleBinding;

  private RotateTransition arrowTransition;

  private Region arrow;

  public TitledGroup() {
    // set initial style class
    getStyleClass().add(CSS_CLASS);

    root = new VBox();
    root.setSpacing(0.0);

    contentContainer = new StackPane();
    contentContainer.getStyleClass().add("content-container"); //$NON-NLS-1$
    // Binding managed as well as visible means a collapsed group takes no layout space, not just
    // no pixels.
    contentContainer.visibleProperty().bind(expanded);
    contentContainer.managedProperty().bind(expanded);

    final Label label = new Label();

    label.getStyleClass().add("title"); //$NON-NLS-1$
		// Recomputed when title or titleTextTransform changes; a null title stays null, only
		// UPPERCASE changes the text, e.g. "Details" becomes "DETAILS", and any other transform
		// leaves it as is.
		titleBinding = Bindings.createStringBinding(() -> {
			String rv = title.get() == null ? null : title.get().toString();
			if (titleTextTransform.get() == TextTransform.UPPERCASE && rv != null) {
				rv = rv.toUpperCase();
			}
			return rv;
		}, title, titleTextTransform);

		label.textProperty().bind(titleBinding);
		// An unbounded max width with Hgrow ALWAYS lets the label take the spare width, pushing
		// later header children to the right edge.
		label.setMaxWidth(Double.MAX_VALUE);

    HBox.setHgrow(label, Priority.ALWAYS);

		arrow = new Region();
    // -90 is the collapsed angle, matching expanded's start value of false.
    arrow.setRotate(-90.0);
    arrow.getStyleClass().add("arrow"); //$NON-NLS-1$

    final HBox header = new HBox(label);
    // Called during construction, so an override runs before any subclass field initializers have
    // run.
    final Node customHeaderControls = getCustomControls();
    if (customHeaderControls != null) {
      header.getChildren().add(customHeaderControls);
    }
    // Added last, so the arrow starts at the right end, matching the RIGHT default of
    // arrowPosition.
    header.getChildren().add(arrow);
    header.setAlignment(Pos.CENTER_LEFT);
    header.setOnMouseClicked(evt -> {
      toggle();
    });

    header.getStyleClass().add("header"); //$NON-NLS-1$

    root.getChildren().addAll(header, contentContainer);

    this.getChildren().addAll(root);

		arrowTransition = new RotateTransition(animationDuration.get(), arrow);
    arrowTransition.setInterpolator(Interpolator.EASE_BOTH);
    // Bound, so a duration set later from CSS applies to the next animation.
    arrowTransition.durationProperty().bind(animationDuration);
    arrowTransition.setFromAngle(-90.0);
    arrowTransition.setToAngle(0.0);

    util.onChange(content, this::handleContentChange);
    util.onChange(arrowPosition, this::handleArrowPositionChange);
    util.onChange(expanded, this::handleExpandedChanged);

    // Applies the pseudo-class and arrow angle for the starting value of expanded, which the
    // change listener above does not handle.
    handleExpandedChanged(isExpanded());
  }

  protected Node getCustomControls() {
    return null;
  }

  @Override
  public List<CssMetaData<? extends Styleable, ?>> getCssMetaData() {
    return FACTORY.getCssMetaData();
  }

  private void toggle() {
    expanded.set(!isExpanded());
  }

  private void handleArrowPositionChange(final HPosition position) {
    if (position == HPosition.LEFT) {
      arrow.toBack();
    } else {
      arrow.toFront();
    }
  }

  private void handleExpandedChanged(final boolean value) {
    pseudoClassStateChanged(EXPANDED, value);
    // Stopping first and starting from the current angle makes a quick second click reverse
    // smoothly: collapsing at -40 degrees animates -40 to -90 rather than jumping.
    if (arrowTransition.getStatus() == Animation.Status.RUNNING) {
      arrowTransition.stop();
    }
		// A zero or negative duration skips the transition and sets the final angle at once.
		if (animationDuration.get().lessThanOrEqualTo(Duration.millis(0))) {
      // no animation
      arrow.setRotate(value ? 0 : -90);
    } else {
      if (value) {
				arrowTransition.setFromAngle(arrow.getRotate());
				arrowTransition.setToAngle(0.0);
      } else {
				arrowTransition.setFromAngle(arrow.getRotate());
				arrowTransition.setToAngle(-90.0);
      }
      arrowTransition.play();
    }
  }

  /**
   * setAll leaves at most one child, the new node, in the content area; null empties it.
   */
  private void handleContentChange(final Node node) {
    if (node == null) {
      contentContainer.getChildren().clear();
    } else {
      contentContainer.getChildren().setAll(node);
    }
	}

	@Override
	public Orientation getContentBias() {
		return root.getContentBias();
	}

	public String getUserAgentStylesheet() {
		return STYLESHEET;
	}

	/**
	 * Minimum height is the root's minimum plus the top and bottom insets.
	 */
	@Override
	protected double computeMinHeight(final double width) {
		final Insets inset = getInsets();
		return root.minHeight(width) + inset.getTop() + inset.getBottom();
	}

	@Override
	protected double computeMinWidth(final double height) {
		final Insets inset = getInsets();
		return root.minWidth(height) + inset.getLeft() + inset.getRight();
	}

	@Override
	protected double computePrefWidth(final double height) {
    // With content, the preferred width is that node's own preferred width; without content,
    // Region's default computation is used.
    return contentContainer.getChildren().isEmpty() ? super.computePrefWidth(height)
        : contentContainer.getChildren().get(0).prefWidth(-1);
	}

	public final BooleanProperty expandedProperty() {
    return this.expanded;
	}

  public final void setExpanded(final boolean expanded) {
    this.expanded.set(expanded);
  }

  public final boolean isExpanded() {
    return expanded.get();
  }

	public final ObjectProperty<CharSequence> titleProperty() {
		return this.title;
	}

	public final void setTitle(final CharSequence title) {
		this.title.set(title);
	}

	public final CharSequence getTitle() {
		return title.get();
	}

	public final ObjectProperty<Node> contentProperty() {
		return this.content;
	}

	public final void setContent(final Node node) {
		this.content.set(node);
	}

	public final Node getContent() {
		return content.get();
	}

	@Override
	protected void layoutChildren() {
		final Insets in = getInsets();
		// The root fills the area inside the insets, e.g. width 300 with left and right insets of
		// 10 gives the root 280.
		root.resizeRelocate(in.getLeft(), in.getTop(), getWidth() - in.getLeft() - in.getRight(), getHeight() - in.getTop() - in.getBottom());
	}
}
