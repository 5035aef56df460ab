package com.it.desimusicrainapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does (README): the replacement server, the setting pointed at it,
 * and the launcher activity LatestHomeNew with AppObject as the application. Prints the screen's
 * visible text once the background work is done and writes target/start.png.
 */
public class AppStart {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launch.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Launch {

		@Test
		public void launch() throws Exception {
			System.out.println("server: " + Host.start());
			LatestHomeNew home = Robolectric.buildActivity(LatestHomeNew.class).setup().get();
			Host.settle();
			View root = home.getWindow().getDecorView().getRootView();
			System.out.println("---- LatestHomeNew ----");
			System.out.print(Host.visibleText(root));
			Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(shot));
			File png = new File("target/start.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: " + png.getPath());
		}
	}
}
