package com.norveto.alvitra.Bean;

import java.io.Serializable;

/**
 * An organisation offered for selection.
 */
public class OperationSelectionBean implements Serializable {
    public String orgId;
    public String orgName;
}
