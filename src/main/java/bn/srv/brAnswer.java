/*
 * Reply message with a boolean answer, an optional askType, an int order and an optional text.
 */
package bn.srv;

import nn.com.askType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class brAnswer extends brData {
    /**
     * Ans and Ord are required elements, so XML lacking either fails to parse and brData.desr
     * returns null.
     */
    @Element
    public boolean Ans;

    @Element(required = false)
    public askType Type;

    @Element
    public int Ord;

    @Element(required = false)
    public String Msg;

    public brAnswer() {
        dataType = bnType.ANSWER;
    }

    public brAnswer(boolean ans,askType at,int order,String msg) {
        dataType = bnType.ANSWER;
        this.Ans = ans;
        this.Type = at;
        this.Ord = order;
        this.Msg = msg;
    }
}
