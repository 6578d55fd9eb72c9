/*
 * Stand-in for e(fx)clipse 3, which Maven Central does not serve: written from this library's
 * callers, with only the members they use.
 */
package org.eclipse.fx.ui.controls.image;

import javafx.scene.layout.Region;

/**
 * A graphic whose look comes from CSS through its style classes
 */
public class GraphicNode extends Region {
}
