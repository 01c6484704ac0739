package com.norveto.alvitra.Bean;

import java.util.ArrayList;

/**
 * Body of add_invitation_members: contact ids and terminal numbers.
 */
public class AddInvitationMemberBean {
    public ArrayList<Integer> uoIds;
    public ArrayList<String> nums;
}
