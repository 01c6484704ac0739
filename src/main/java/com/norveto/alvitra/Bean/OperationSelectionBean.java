package com.norveto.alvitra.Bean;

/**
 * An organisation offered for selection.
 */
public class OperationSelectionBean {
    public String orgId;
    public String orgName;
}
