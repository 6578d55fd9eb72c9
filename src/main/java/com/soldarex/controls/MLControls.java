package com.soldarex.controls;

import javafx.scene.control.skin.ComboBoxPopupControl;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.PopupControl;
import javafx.scene.control.Skin;

import org.eclipse.fx.core.SystemUtils;
import org.eclipse.fx.core.observable.FXObservableUtil;

public class MLControls {

	public static List<String> lightCSS(){
		return Arrays.asList(MLControls.class.getResource("theme-light.css").toExternalForm());
	}
	
	public static List<String> darkCSS(){
		return Arrays.asList(MLControls.class.getResource("theme-dark.css").toExternalForm());
	}
	
	public static Label noTruncate(Label l) {
		l.setMinWidth(Double.NEGATIVE_INFINITY);
		return l;
		
	}
	
	/**
	 * helper method to solve a known issue with ComboBox popups on MacOS.
	 * The drop down containers are squished if they happen to be displayed
	 * below the bottom edge of the screen.
	 * This hook can be applied to ComboBoxes as soon as they are rendered and the nasty
	 * reflective hack makes sure the drop down is correctly moved.
	 * 
	 * @param b a combobox
	 * @return the combo box
	 */
	@SuppressWarnings("rawtypes")
	public static <T> ComboBox<T> hookComboBox(ComboBox<T> b){
		// The popup workaround is applied only on macOS; on other systems the combo box is
		// returned untouched.
		if( SystemUtils.isMacOS()) {
			FXObservableUtil.onChange(b.showingProperty(), v -> {
				// The POPUP_FIX property marks a combo box whose popup has already been corrected,
				// so the reflective setup runs until that first correction.
				if( v && !b.getProperties().containsKey("POPUP_FIX")) {
					Skin<?> s = b.getSkin();
					// Deferred with runLater so the skin has created its popup before the private
					// field is read.
					Runnable r = () -> {
						try {
							Field f = ComboBoxPopupControl.class.getDeclaredField("popup");
							f.setAccessible(true);
							// Reads the private popup field of the skin; any reflection failure is
							// passed to the thread's uncaught exception handler rather than
							// thrown.
							PopupControl pc = (PopupControl) f.get(s);
							pc.yProperty().addListener((a,o,n) -> {
								if( !b.getProperties().containsKey("POPUP_FIX")) {
									Platform.runLater(() -> {
										b.getProperties().put("POPUP_FIX", true);
										// Toggling autoFix off and on makes the popup recompute
										// its position against the screen bounds.
										pc.setAutoFix(false);
										pc.setAutoFix(true);										
									});
								}
							});
						} catch (NoSuchFieldException | SecurityException | IllegalArgumentException
								| IllegalAccessException e) {
							Thread.currentThread().getUncaughtExceptionHandler()
								.uncaughtException(Thread.currentThread(), e);
						}
					};
					Platform.runLater(r);
				}
			});
		}
		return b;
	}
}
