package com.norveto.alvitra.Bean;

/**
 * A country of the calling-code list: its name, code (such as "+86"), index letter and pinyin.
 */
public class ContryCodeData {
    private String name;
    private String code;
    private String sortKey;
    private String pinyin;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getPinyin() {
        return pinyin;
    }
}
