/*
 * Generic response wrapper holding an error message, a result code and a typed payload, with
 * success decided by the code alone.
 */
package com.example.common.bean;

/**
 * Describe: 结果实体类
 */
public class CommonBean<T> {
    private String error;
    private int res_code;
    private T result;

    //返回成功
    public boolean isSuccess(){

        // Only a code of exactly 1 counts as success; any other value fails, including the default
        // 0 of an unset field.
        return res_code==1;
    }

    public String getError() {
        return error;
    }

    public int getRes_code() {
        return res_code;
    }

    public T getResult() {
        return result;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setRes_code(int res_code) {
        this.res_code = res_code;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
