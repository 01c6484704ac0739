/*
 * A plain holder for a call-rate option, and its toString renders the three public fields as JSON
 * through Gson.
 */
package com.alvitra.skeleton.database.entity;

import com.google.gson.Gson;

public class CallRateEntity {

    public String  rateType ;
    public boolean isCurrent;
    public String  callRate ;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson( this );
    }

}
