/*
 * Collects a Boolean success, an Integer status, String data and token values, and a list of
 * RegisterError entries. Every field is boxed or a reference, so each reads null until set.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class RegisterOtpModel {
    Boolean success ;
    /**
     * Each entry carries its own String array named email.
     */
    List<RegisterError> error ;
    /**
     * Integer, not int, so unboxing a null status throws NullPointerException.
     */
    Integer status ;
    String data ;
    String token ;

 // Getter Methods

    public String getData() {
        return data;
    }

    public List<RegisterError> getError() {
        return error;
    }

    public Integer getStatus() {
        return status;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }

    // Setter Methods

    public void setData(String data) {
        this.data = data;
    }

    public void setError(List<RegisterError> error) {
        this.error = error;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
