package ttt.bestcall.mngr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.StandIn;

/**
 * The start (README): the stand-in server, then Main logged in as the seeded office; prints the
 * title bar and each tab's rows and writes target/main.png. Kept out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain {
	@Test
	public void start() throws Exception {
		StandIn stub = Host.startStub();
		Host host = new Host();
		try {
			Main m = host.startLoggedIn();
			// The result of waitFor is not checked, so a slow login only leaves the printed values
			// empty.
			Host.waitFor(() -> Host.text(m, R.id.wtit_remain).length() > 0);
			System.out.println("title: " + m.getTitle() + " | " + Host.text(m, R.id.wtit_summary) + " | " + Host.text(m, R.id.wtit_remain));
			String[] tabs = { "현황", "상점", "기사" };
			// This array is matched to tabs by index, so tab t is printed from the ListView
			// lists[t].
			int[] lists = { R.id.lord, R.id.lstore, R.id.lcarrier };
			for (int t = 0; t < 3; t++) {
				m.getTabHost().setCurrentTab(t);
				Host.idle();
				ListView l = m.findViewById(lists[t]);
				System.out.println("[" + tabs[t] + "]");
				// Passing a null convertView makes the adapter build a fresh row view for each
				// position.
				for (int r = 0; r < l.getAdapter().getCount(); r++)
					System.out.println("  " + rowText(l.getAdapter().getView(r, null, l)));
			}
			m.getTabHost().setCurrentTab(0);
			View root = m.getWindow().getDecorView();
			// The view must be measured and laid out before draw, or it has no size. The EXACTLY
			// specs fix it at the bitmap's 480×800.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(b));
			try (FileOutputStream out = new FileOutputStream("target/main.png")) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen: target/main.png");
		} finally {
			host.stop();
			stub.stop();
		}
	}

	/**
	 * A TextView gives its text and a ViewGroup gives its children's non-empty texts, depth first,
	 * joined by " | ". Any other view gives "". For example, a row holding the name and id views
	 * prints as "김밥천국 역삼점 | st1".
	 */
	private static String rowText(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder sb = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				String s = rowText(g.getChildAt(i));
				if (s.length() > 0)
					sb.append(sb.length() > 0 ? " | " : "").append(s);
			}
		}
		return sb.toString();
	}
}
