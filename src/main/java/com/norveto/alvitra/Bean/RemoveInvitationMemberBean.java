package com.norveto.alvitra.Bean;

/**
 * One entry of the remove_invitation_members body: the member id and its kind (1 contact,
 * 2 terminal, 3 outside user).
 */
public class RemoveInvitationMemberBean {
    public String memberId;
    public int type;
}
