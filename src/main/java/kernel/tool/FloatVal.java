/*
 * Wraps one mutable float so layout code can pass it between methods and change it in place.
 */
package kernel.tool;

/**
 * 可变的 float，布局计算时在方法间传递并原地修改
 */
public class FloatVal {
    private float val;

    public FloatVal(float val) {
        this.val = val;
    }

    public float getVal() {
        return val;
    }

    public void setVal(float val) {
        this.val = val;
    }

    public void addVal(float val) {
        this.val += val;
    }
}
