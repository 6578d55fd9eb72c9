package com.soldarex.controls;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

/**
 * Starts the FX toolkit once (headless through Monocle) and runs code on its thread.
 */
public final class FX {

	static {
		// Platform.startup may be called only once per JVM, hence the static block.
		Platform.startup(() -> {});
		// Without this, closing the last test stage would shut the toolkit down for the tests that
		// follow.
		Platform.setImplicitExit(false);
	}

	private FX() {
	}

	/** Runs the code on the FX thread, waits for it and hands back its result or failure. */
	public static <T> T call(Callable<T> code) {
		CompletableFuture<T> result = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				result.complete(code.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		try {
			// The 20 second cap turns a hung FX thread into a failed test instead of a stuck
			// build.
			return result.get(20, TimeUnit.SECONDS);
		} catch (Exception e) {
			// The ExecutionException's cause is the code's own failure, so a failed assert inside
			// the code reports as itself.
			throw new AssertionError(e.getCause() == null ? e : e.getCause());
		}
	}

	public static void run(Runnable code) {
		call(() -> {
			code.run();
			return null;
		});
	}

	/** Lets queued pulses and runLater calls run. */
	public static void settle() {
		// The first round lets work queued before it run. The second lets anything that work
		// queued in turn run.
		run(() -> {});
		run(() -> {});
	}

	/** Shows the root in a stage of the given size, with the light theme. */
	public static Stage show(Parent root, double width, double height) {
		Stage stage = new Stage();
		Scene scene = new Scene(root, width, height);
		scene.getStylesheets().addAll(MLControls.lightCSS());
		stage.setScene(scene);
		stage.show();
		// CSS and layout run at once so that lookups and bounds are ready when this returns.
		root.applyCss();
		root.layout();
		return stage;
	}

	/** Presses, releases and clicks the primary button at the middle of the node. */
	public static void click(Node node) {
		// Scene coordinates are used because the event is built with both scene and screen
		// positions set to the centre.
		Bounds b = node.localToScene(node.getBoundsInLocal());
		for (var type : java.util.List.of(MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED)) {
			// Only the press reports the primary button as down.
			Event.fireEvent(node, new MouseEvent(type, b.getCenterX(), b.getCenterY(), b.getCenterX(), b.getCenterY(),
					MouseButton.PRIMARY, 1, false, false, false, false, type == MouseEvent.MOUSE_PRESSED, false, false, false, false, true, null));
		}
	}
}
