/*
 * Finds and scrolls the VirtualFlow that lays out the cells of a virtualized control's skin. Both
 * public methods get the flow through getFlow, which reads the skin's private field by reflection.
 * When the skin is not a VirtualContainerBase or the read fails, findCurrentTopIndex returns -1
 * and ensureVisible does nothing.
 */
package com.soldarex.controls.utils;

import javafx.scene.control.skin.VirtualContainerBase;
import javafx.scene.control.skin.VirtualFlow;

import java.lang.reflect.Field;

import javafx.scene.control.Control;
import javafx.scene.control.IndexedCell;
import javafx.scene.control.Skin;

import org.eclipse.fx.core.log.Logger;
import org.eclipse.fx.core.log.LoggerCreator;

public class VirtualViewUtil {

  private static final Logger LOGGER = LoggerCreator.createLogger(VirtualViewUtil.class);

  public static int findCurrentTopIndex(Control view, boolean fullyVisible) {
    VirtualFlow<?> flow = getFlow(view);
    if (flow != null) {
      IndexedCell<?> cell = flow.getFirstVisibleCell();
      if (cell == null) {
        return -1;
      } else if (fullyVisible && cell.getBoundsInParent().getMinY() < 0) {
        return cell.getIndex() + 1;
      } else {
        return cell.getIndex();
      }
    }
    return -1;
  }

  public static void ensureVisible(Control view, int itemIndex) {
    VirtualFlow<?> flow = getFlow(view);
    if (flow != null) {
      flow.scrollTo(itemIndex);
    }
  }

  private static VirtualFlow<?> getFlow(Control view) {
    Skin<?> skin = view.getSkin();
    if (skin instanceof VirtualContainerBase) {
      try {
        // The skin does not expose its flow, so it is read reflectively.
        Field field = VirtualContainerBase.class.getDeclaredField("flow");
        boolean wasAccessible = field.isAccessible();
        try {
          field.setAccessible(true);
          return (VirtualFlow<?>) field.get(skin);
        } finally {
          // The field's earlier accessibility is restored even when get throws.
          field.setAccessible(wasAccessible);
        }
      } catch (NoSuchFieldException | SecurityException | IllegalArgumentException
          | IllegalAccessException e) {
        // Reflection failures are logged, not rethrown, so callers see a null flow.
        LOGGER.error("Unable to retrieve the view's virtual flow", e);
      }
    }

    return null;
  }

}
