package com.norveto.alvitra.Bean;

import java.util.ArrayList;

/**
 * The dial-in numbers reply (meeting/getTels): the inner number first, then the outer one.
 */
public class ConferenceTelBean {
    public String code;
    public ArrayList<TelBean> data;

    public static class TelBean {
        public String name;
        public String tel;
    }
}
