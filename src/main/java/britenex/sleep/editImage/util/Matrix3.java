/*
 * Row-major 3×3 float matrix kept in a private nine-entry array. getValues and copy always hand
 * out fresh arrays or objects, multiply replaces this matrix with this × mat, and inverse returns
 * a new matrix.
 */
package britenex.sleep.editImage.util;

public class Matrix3 {
    private float[] values   = new float [9];

    public Matrix3() {
    }

    /**
     * Copies values.length entries from index 0, so a shorter array leaves the remaining entries
     * as they were, and more than 9 entries throws ArrayIndexOutOfBoundsException.
     */
    public void setValues(float[] values) {
        for(int i = 0, length = values.length; i < length; i++)
            this.values[i] = values[i];
    }

    public float[] getValues() {
        float[] tmpV = new float[9];
        System.arraycopy(values, 0, tmpV, 0, 9);
        return tmpV;// return a copy
    }

    public Matrix3(float[] values) {
        this();
        setValues(values);
    }

    public Matrix3 copy() {
        return new Matrix3(getValues());
    }


    /**
     * 乘法处理
     *
     * @param mat 矩阵
     */
    public void multiply(Matrix3 mat) {
        // Both operands are copied first, so values can be overwritten entry by entry even when
        // mat is this.
        float[] d0 = this.copy().getValues();
        float[] d1 = mat.copy().getValues();

        // Result row i is row i of this times the columns of mat; for example, scale 2 at [0]
        // times a matrix with 5 at [2] gives [2] = 2·5 = 10.
        values[0] = d0[0] * d1[0] + d0[1] * d1[3] + d0[2] * d1[6];
        values[1] = d0[0] * d1[1] + d0[1] * d1[4] + d0[2] * d1[7];
        values[2] = d0[0] * d1[2] + d0[1] * d1[5] + d0[2] * d1[8];

        values[3] = d0[3] * d1[0] + d0[4] * d1[3] + d0[5] * d1[6];
        values[4] = d0[3] * d1[1] + d0[4] * d1[4] + d0[5] * d1[7];
        values[5] = d0[3] * d1[2] + d0[4] * d1[5] + d0[5] * d1[8];

        values[6] = d0[6] * d1[0] + d0[7] * d1[3] + d0[8] * d1[6];
        values[7] = d0[6] * d1[1] + d0[7] * d1[4] + d0[8] * d1[7];
        values[8] = d0[6] * d1[2] + d0[7] * d1[5] + d0[8] * d1[8];
    }


    /**
     * Treats the matrix as scale at [0],[4] plus translation at [2],[5] and ignores the other
     * entries; scale 2 with translation 10 inverts to 0.5 and −5, and a zero scale gives infinite
     * entries.
     */
    public Matrix3 inverse() {
        float[] matrix3 = copy().getValues();
        float scaleX = matrix3[0];
        float scaleY = matrix3[4];

        matrix3[0]  = 1/scaleX;
        matrix3[1]  = 0;
        matrix3[2]  = values[2]/scaleX*-1f;

        matrix3[3]  = 0;
        matrix3[4]  = 1/scaleY;
        matrix3[5]  = values[5]/scaleY*-1f;

        matrix3[6]  = 0;
        matrix3[7]  = 0;
        matrix3[8]  = 1;

        return new Matrix3(matrix3);
    }

    public void print() {
        System.out.println("data--->" + values[0] + "  " + values[1] + "  " + values[2]);
        System.out.println("              " + values[3] + "  " + values[4] + "  " + values[5]);
        System.out.println("              " + values[6] + "  " + values[7] + "  " + values[8]);
    }
}
