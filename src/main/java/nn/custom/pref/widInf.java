/*
 * Holds seven integer widths. Simple XML can serialize them, and they can also round-trip through
 * a comma string in the order Wait,From,To,Cnt,Gs,Memo,Sep. parse builds a new instance from such
 * a string, from copies a parsed result into an existing one, and toString writes the same order
 * back out.
 */
package nn.custom.pref;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class widInf {
	@Element
	public int Wait, From, To, Cnt, Sep, Gs, Memo;
	
	public widInf() {}
	/**
	 * The parameter order (memo, sep, gs) differs from the string order used by parse and
	 * toString.
	 */
	public widInf(int wait, int from, int to, int cnt, int memo, int sep, int gs) {
		Wait = wait;
		From = from;
		To = to;
		Cnt = cnt;
		Sep = sep;
		Gs = gs;
		Memo = memo;
	}
	
	public widInf(final String v) {
		from(v);
	}
	
	/**
	 * A null string leaves every field unchanged.
	 */
	public void from(final String v) {
		widInf s = parse(v);
		if (s != null)
			s.copyTo(this);
	}
	
	/**
	 * Entries that are missing or not numeric become 0. Extra entries hit the array bound inside
	 * the try and are skipped. For example, "10,x,5" gives Wait 10, From 0, To 5 and all the rest
	 * 0.
	 */
	public static widInf parse(final String v) {
		if (v != null) {
			String[] vals = v.split(",");
			int[] nVals = new int[7];
			for (int i = 0;i < vals.length;i++) {
				try {
					nVals[i] = Integer.valueOf(vals[i]);
				}catch(Exception e) {}
			}
			widInf inf = new widInf();
			inf.Wait = nVals[0];
			inf.From = nVals[1];
			inf.To = nVals[2];
			inf.Cnt = nVals[3];
			inf.Gs = nVals[4];
			inf.Memo = nVals[5];
			inf.Sep = nVals[6];
			
			return inf;
		}
		return null;
	}
	
	@Override
	public String toString() {
		return String.format("%d,%d,%d,%d,%d,%d,%d", Wait, From, To, Cnt, Gs, Memo, Sep);
	}

	public void copyTo(widInf to) {
		to.Wait = Wait;
		to.From = From;
		to.To = To;
		to.Cnt = Cnt;
		to.Memo = Memo;
		to.Sep = Sep;
		to.Gs = Gs;
	}
	
}
