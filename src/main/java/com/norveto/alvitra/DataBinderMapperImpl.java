/*
 * Resolves data binding requests for this app's layouts. It turns a layout resource id plus an
 * inflated root view into the matching binding class, turns a root view's tag string back into a
 * layout resource id, and turns a numeric binding variable id into its name. Three static tables
 * drive this: a SparseIntArray from resource id to a local constant that selects a switch case, a
 * HashMap from tag string to resource id, and a SparseArray from variable id to name. The tag
 * strings in the switch and in the tag table must match exactly, because the id that getLayoutId
 * returns for a tag is the layoutId that getDataBinder then checks against that same tag.
 * collectDependencies lists two further mappers from libraries the app uses.
 */
package com.norveto.alvitra;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.databinding.ActivityMainModelBindingImpl;
import com.norveto.alvitra.databinding.AppointmentContentItemLayoutBindingImpl;
import com.norveto.alvitra.databinding.ConferenceAttendeeAddItemBindingImpl;
import com.norveto.alvitra.databinding.ConferenceAttendeeItemBindingImpl;
import com.norveto.alvitra.databinding.ConferenceDetailAttendItemBindingImpl;
import com.norveto.alvitra.databinding.ConferenceDetailInfoBindingImpl;
import com.norveto.alvitra.databinding.ConferenceDetailInfoDetailItemBindingImpl;
import com.norveto.alvitra.databinding.ConferenceDetailInfoEnterMeetingItemBindingImpl;
import com.norveto.alvitra.databinding.ConferenceDetailInfoMemberItemBindingImpl;
import com.norveto.alvitra.databinding.ConferenceDetailOtherItemBindingImpl;
import com.norveto.alvitra.databinding.ConferenceDetailTitleItemBindingImpl;
import com.norveto.alvitra.databinding.ContactDepRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactDetailItemLayoutBindingImpl;
import com.norveto.alvitra.databinding.ContactInviteDepRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactInviteStaffRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactInviteTerminalRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactInviteTerminalsRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactOperationSelectionBindingImpl;
import com.norveto.alvitra.databinding.ContactOperationSelectionItemBindingImpl;
import com.norveto.alvitra.databinding.ContactRecyclerItemFooterBindingImpl;
import com.norveto.alvitra.databinding.ContactSelectImgRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactStaffRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactTerminalRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactTerminalsRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactsSelectFragmentBindingImpl;
import com.norveto.alvitra.databinding.FragmentAboutBindingImpl;
import com.norveto.alvitra.databinding.FragmentBindEmailBindingImpl;
import com.norveto.alvitra.databinding.FragmentConferenceAttendeeBindingImpl;
import com.norveto.alvitra.databinding.FragmentConferenceClientBindingImpl;
import com.norveto.alvitra.databinding.FragmentConferenceDetailBindingImpl;
import com.norveto.alvitra.databinding.FragmentConferenceWebBindingImpl;
import com.norveto.alvitra.databinding.FragmentContactDetailBindingImpl;
import com.norveto.alvitra.databinding.FragmentContactsBindingImpl;
import com.norveto.alvitra.databinding.FragmentContactsSearchBindingImpl;
import com.norveto.alvitra.databinding.FragmentDepContactsBindingImpl;
import com.norveto.alvitra.databinding.FragmentFillInfoBindingImpl;
import com.norveto.alvitra.databinding.FragmentHistoryBindingImpl;
import com.norveto.alvitra.databinding.FragmentHomeBindingImpl;
import com.norveto.alvitra.databinding.FragmentImageBindingImpl;
import com.norveto.alvitra.databinding.FragmentInviteContactsBindingImpl;
import com.norveto.alvitra.databinding.FragmentLoginBindingImpl;
import com.norveto.alvitra.databinding.FragmentLoginHomeBindingImpl;
import com.norveto.alvitra.databinding.FragmentLoginHomePersonalBindingImpl;
import com.norveto.alvitra.databinding.FragmentMeetingControlBindingImpl;
import com.norveto.alvitra.databinding.FragmentMineBindingImpl;
import com.norveto.alvitra.databinding.FragmentMinePersonalBindingImpl;
import com.norveto.alvitra.databinding.FragmentOperationMineBindingImpl;
import com.norveto.alvitra.databinding.FragmentOperationVerifyResultBindingImpl;
import com.norveto.alvitra.databinding.FragmentTerminalContactsBindingImpl;
import com.norveto.alvitra.databinding.FragmentTranslateControlBindingImpl;
import com.norveto.alvitra.databinding.FragmentWebviewBindingImpl;
import com.norveto.alvitra.databinding.FragmentWelcomeBindingImpl;
import com.norveto.alvitra.databinding.MineItemLayoutBindingImpl;
import com.norveto.alvitra.databinding.OperationVerifyStartBindingImpl;
import com.norveto.alvitra.databinding.StaffRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.TerminalRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ToolbarBindingImpl;
import com.norveto.alvitra.databinding.VideoInviteInfoLayoutBindingImpl;
import com.norveto.alvitra.databinding.WelcomeItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper and overrides five methods. Every field is static, so the class has no
 * instance state and any instance answers every call the same way.
 */
@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Layout constants run from 1 to 59 with no gaps, and 0 is never used as a constant.
   * SparseIntArray.get returns 0 for a key it does not hold, so 0 has to stay free to mean "not a
   * layout of this mapper". A new layout must take a value above 0 that no other constant uses.
   */
  private static final int LAYOUT_ACTIVITYMAINMODEL = 1;

  /**
   * Each constant is used in exactly two places: as the value stored for its resource id in the
   * static block, and as a case label in the single-view getDataBinder. Nothing in this class
   * compares the numbers to one another. A constant can therefore be renumbered without other
   * changes, as long as its value stays distinct and above 0.
   */
  private static final int LAYOUT_APPOINTMENTCONTENTITEMLAYOUT = 2;

  private static final int LAYOUT_CONFERENCEATTENDEEADDITEM = 3;

  private static final int LAYOUT_CONFERENCEATTENDEEITEM = 4;

  private static final int LAYOUT_CONFERENCEDETAILATTENDITEM = 5;

  private static final int LAYOUT_CONFERENCEDETAILINFO = 6;

  private static final int LAYOUT_CONFERENCEDETAILINFODETAILITEM = 7;

  private static final int LAYOUT_CONFERENCEDETAILINFOENTERMEETINGITEM = 8;

  private static final int LAYOUT_CONFERENCEDETAILINFOMEMBERITEM = 9;

  private static final int LAYOUT_CONFERENCEDETAILOTHERITEM = 10;

  private static final int LAYOUT_CONFERENCEDETAILTITLEITEM = 11;

  private static final int LAYOUT_CONTACTDEPRECYCLERITEM = 12;

  private static final int LAYOUT_CONTACTDETAILITEMLAYOUT = 13;

  private static final int LAYOUT_CONTACTINVITEDEPRECYCLERITEM = 14;

  private static final int LAYOUT_CONTACTINVITESTAFFRECYCLERITEM = 15;

  private static final int LAYOUT_CONTACTINVITETERMINALRECYCLERITEM = 16;

  private static final int LAYOUT_CONTACTINVITETERMINALSRECYCLERITEM = 17;

  private static final int LAYOUT_CONTACTOPERATIONSELECTION = 18;

  private static final int LAYOUT_CONTACTOPERATIONSELECTIONITEM = 19;

  private static final int LAYOUT_CONTACTRECYCLERITEMFOOTER = 20;

  private static final int LAYOUT_CONTACTSELECTIMGRECYCLERITEM = 21;

  private static final int LAYOUT_CONTACTSTAFFRECYCLERITEM = 22;

  private static final int LAYOUT_CONTACTTERMINALRECYCLERITEM = 23;

  private static final int LAYOUT_CONTACTTERMINALSRECYCLERITEM = 24;

  private static final int LAYOUT_CONTACTSSELECTFRAGMENT = 25;

  private static final int LAYOUT_FRAGMENTABOUT = 26;

  private static final int LAYOUT_FRAGMENTBINDEMAIL = 27;

  private static final int LAYOUT_FRAGMENTCONFERENCEATTENDEE = 28;

  private static final int LAYOUT_FRAGMENTCONFERENCECLIENT = 29;

  private static final int LAYOUT_FRAGMENTCONFERENCEDETAIL = 30;

  private static final int LAYOUT_FRAGMENTCONFERENCEWEB = 31;

  private static final int LAYOUT_FRAGMENTCONTACTDETAIL = 32;

  private static final int LAYOUT_FRAGMENTCONTACTS = 33;

  private static final int LAYOUT_FRAGMENTCONTACTSSEARCH = 34;

  private static final int LAYOUT_FRAGMENTDEPCONTACTS = 35;

  private static final int LAYOUT_FRAGMENTFILLINFO = 36;

  private static final int LAYOUT_FRAGMENTHISTORY = 37;

  private static final int LAYOUT_FRAGMENTHOME = 38;

  private static final int LAYOUT_FRAGMENTIMAGE = 39;

  private static final int LAYOUT_FRAGMENTINVITECONTACTS = 40;

  private static final int LAYOUT_FRAGMENTLOGIN = 41;

  private static final int LAYOUT_FRAGMENTLOGINHOME = 42;

  private static final int LAYOUT_FRAGMENTMEETINGCONTROL = 43;

  private static final int LAYOUT_FRAGMENTMINE = 44;

  private static final int LAYOUT_FRAGMENTOPERATIONMINE = 45;

  private static final int LAYOUT_FRAGMENTOPERATIONVERIFYRESULT = 46;

  private static final int LAYOUT_FRAGMENTTERMINALCONTACTS = 47;

  private static final int LAYOUT_FRAGMENTTRANSLATECONTROL = 48;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 49;

  private static final int LAYOUT_FRAGMENTWELCOME = 50;

  private static final int LAYOUT_MINEITEMLAYOUT = 51;

  private static final int LAYOUT_OPERATIONVERIFYSTART = 52;

  private static final int LAYOUT_STAFFRECYCLERITEM = 53;

  private static final int LAYOUT_TERMINALRECYCLERITEM = 54;

  private static final int LAYOUT_TOOLBAR = 55;

  private static final int LAYOUT_VIDEOINVITEINFOLAYOUT = 56;

  private static final int LAYOUT_WELCOMEITEM = 57;

  /**
   * Values 58 and 59 come after 57 even though their names would sort among the other fragment
   * constants. The values only need to be unique. A new layout could take 60, with a put in the
   * static block and a case in the switch; SparseIntArray grows past its initial capacity on its
   * own.
   */
  private static final int LAYOUT_FRAGMENTLOGINHOMEPERSONAL = 58;

  private static final int LAYOUT_FRAGMENTMINEPERSONAL = 59;

  /**
   * One slot per layout constant, 59 in all. The array is filled only in the static block below
   * and read in both getDataBinder overloads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

  static {
    // Keys are R.layout resource ids and values are the local constants. SparseIntArray keeps its
    // keys sorted and finds them by binary search, so the order of these puts does not matter.
    // Each resource id must appear once, because a second put for the same id would replace the
    // constant stored by the first. Example: R.layout.toolbar is stored with 55, so a later lookup
    // of that id selects case LAYOUT_TOOLBAR.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_model, LAYOUT_ACTIVITYMAINMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointment_content_item_layout, LAYOUT_APPOINTMENTCONTENTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_attendee_add_item, LAYOUT_CONFERENCEATTENDEEADDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_attendee_item, LAYOUT_CONFERENCEATTENDEEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_detail_attend_item, LAYOUT_CONFERENCEDETAILATTENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_detail_info, LAYOUT_CONFERENCEDETAILINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_detail_info_detail_item, LAYOUT_CONFERENCEDETAILINFODETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_detail_info_enter_meeting_item, LAYOUT_CONFERENCEDETAILINFOENTERMEETINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_detail_info_member_item, LAYOUT_CONFERENCEDETAILINFOMEMBERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_detail_other_item, LAYOUT_CONFERENCEDETAILOTHERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_detail_title_item, LAYOUT_CONFERENCEDETAILTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_dep_recycler_item, LAYOUT_CONTACTDEPRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_detail_item_layout, LAYOUT_CONTACTDETAILITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_invite_dep_recycler_item, LAYOUT_CONTACTINVITEDEPRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_invite_staff_recycler_item, LAYOUT_CONTACTINVITESTAFFRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_invite_terminal_recycler_item, LAYOUT_CONTACTINVITETERMINALRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_invite_terminals_recycler_item, LAYOUT_CONTACTINVITETERMINALSRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_operation_selection, LAYOUT_CONTACTOPERATIONSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_operation_selection_item, LAYOUT_CONTACTOPERATIONSELECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_recycler_item_footer, LAYOUT_CONTACTRECYCLERITEMFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_select_img_recycler_item, LAYOUT_CONTACTSELECTIMGRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_staff_recycler_item, LAYOUT_CONTACTSTAFFRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_terminal_recycler_item, LAYOUT_CONTACTTERMINALRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_terminals_recycler_item, LAYOUT_CONTACTTERMINALSRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contacts_select_fragment, LAYOUT_CONTACTSSELECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bind_email, LAYOUT_FRAGMENTBINDEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conference_attendee, LAYOUT_FRAGMENTCONFERENCEATTENDEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conference_client, LAYOUT_FRAGMENTCONFERENCECLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conference_detail, LAYOUT_FRAGMENTCONFERENCEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conference_web, LAYOUT_FRAGMENTCONFERENCEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_detail, LAYOUT_FRAGMENTCONTACTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts, LAYOUT_FRAGMENTCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts_search, LAYOUT_FRAGMENTCONTACTSSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dep_contacts, LAYOUT_FRAGMENTDEPCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fill_info, LAYOUT_FRAGMENTFILLINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image, LAYOUT_FRAGMENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite_contacts, LAYOUT_FRAGMENTINVITECONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_home, LAYOUT_FRAGMENTLOGINHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meeting_control, LAYOUT_FRAGMENTMEETINGCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_operation_mine, LAYOUT_FRAGMENTOPERATIONMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_operation_verify_result, LAYOUT_FRAGMENTOPERATIONVERIFYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terminal_contacts, LAYOUT_FRAGMENTTERMINALCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_translate_control, LAYOUT_FRAGMENTTRANSLATECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_item_layout, LAYOUT_MINEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.operation_verify_start, LAYOUT_OPERATIONVERIFYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staff_recycler_item, LAYOUT_STAFFRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.terminal_recycler_item, LAYOUT_TERMINALRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_invite_info_layout, LAYOUT_VIDEOINVITEINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_item, LAYOUT_WELCOMEITEM);
    // The last two puts bring the table to 59 keys, the same number passed as its initial
    // capacity, so filling it needs no growth of the backing arrays.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_home_personal, LAYOUT_FRAGMENTLOGINHOMEPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine_personal, LAYOUT_FRAGMENTMINEPERSONAL);
  }

  /**
   * Single-view lookup. It resolves layoutId to a local constant, requires a tag on the root view,
   * and builds that layout's binding class once the tag matches the layout's expected string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id into the local constant that picks a case. An id that is not in
    // the table misses here, and the method falls through to its final return without ever reading
    // the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // All constants are positive, so this test accepts exactly the ids that were put into the
    // table.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this mapper. A null view would
      // throw NullPointerException at this call.
      final Object tag = view.getTag();
      // An untagged root view for a known layout is treated as an error, not a miss: it throws a
      // RuntimeException instead of returning null. That message carries no layout name, so only
      // the stack trace shows which layoutId was requested.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value 1 to 59 has a case, and every case either returns a binding or throws. There
      // is no default, so a constant added without a matching case here gets the null return below
      // instead of an error.
      switch(localizedLayoutId) {
        // Every case follows the same two steps. It compares the tag with the exact string this
        // layout's root carries, then either constructs the binding from the component and view or
        // throws. Calling equals on the literal accepts any Object, so a tag that is not a String
        // simply fails the comparison. Example: R.layout.activity_main_model gives constant 1, and
        // a view tagged "layout/activity_main_model_0" yields an ActivityMainModelBindingImpl.
        case  LAYOUT_ACTIVITYMAINMODEL: {
          if ("layout/activity_main_model_0".equals(tag)) {
            return new ActivityMainModelBindingImpl(component, view);
          }
          // The received tag is joined into the message through its toString. When the view does
          // not match layoutId, the message shows which layout's tag the view actually carries.
          throw new IllegalArgumentException("The tag for activity_main_model is invalid. Received: " + tag);
        }
        case  LAYOUT_APPOINTMENTCONTENTITEMLAYOUT: {
          if ("layout/appointment_content_item_layout_0".equals(tag)) {
            return new AppointmentContentItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for appointment_content_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFERENCEATTENDEEADDITEM: {
          if ("layout/conference_attendee_add_item_0".equals(tag)) {
            return new ConferenceAttendeeAddItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for conference_attendee_add_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFERENCEATTENDEEITEM: {
          if ("layout/conference_attendee_item_0".equals(tag)) {
            return new ConferenceAttendeeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for conference_attendee_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFERENCEDETAILATTENDITEM: {
          if ("layout/conference_detail_attend_item_0".equals(tag)) {
            return new ConferenceDetailAttendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for conference_detail_attend_item is invalid. Received: " + tag);
        }
        // The tags of conference_detail_info and its detail_item, enter_meeting_item and
        // member_item variants share a common start. Because equals compares whole strings, a
        // variant's tag never satisfies this case.
        case  LAYOUT_CONFERENCEDETAILINFO: {
          if ("layout/conference_detail_info_0".equals(tag)) {
            return new ConferenceDetailInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for conference_detail_info is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFERENCEDETAILINFODETAILITEM: {
          if ("layout/conference_detail_info_detail_item_0".equals(tag)) {
            return new ConferenceDetailInfoDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for conference_detail_info_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFERENCEDETAILINFOENTERMEETINGITEM: {
          if ("layout/conference_detail_info_enter_meeting_item_0".equals(tag)) {
            return new ConferenceDetailInfoEnterMeetingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for conference_detail_info_enter_meeting_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFERENCEDETAILINFOMEMBERITEM: {
          if ("layout/conference_detail_info_member_item_0".equals(tag)) {
            return new ConferenceDetailInfoMemberItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for conference_detail_info_member_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFERENCEDETAILOTHERITEM: {
          if ("layout/conference_detail_other_item_0".equals(tag)) {
            return new ConferenceDetailOtherItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for conference_detail_other_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFERENCEDETAILTITLEITEM: {
          if ("layout/conference_detail_title_item_0".equals(tag)) {
            return new ConferenceDetailTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for conference_detail_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTDEPRECYCLERITEM: {
          if ("layout/contact_dep_recycler_item_0".equals(tag)) {
            return new ContactDepRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_dep_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTDETAILITEMLAYOUT: {
          if ("layout/contact_detail_item_layout_0".equals(tag)) {
            return new ContactDetailItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_detail_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTINVITEDEPRECYCLERITEM: {
          if ("layout/contact_invite_dep_recycler_item_0".equals(tag)) {
            return new ContactInviteDepRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_invite_dep_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTINVITESTAFFRECYCLERITEM: {
          if ("layout/contact_invite_staff_recycler_item_0".equals(tag)) {
            return new ContactInviteStaffRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_invite_staff_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTINVITETERMINALRECYCLERITEM: {
          if ("layout/contact_invite_terminal_recycler_item_0".equals(tag)) {
            return new ContactInviteTerminalRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_invite_terminal_recycler_item is invalid. Received: " + tag);
        }
        // Constants 16 and 17 differ only by the "s" in their names and tags. The exact equals
        // keeps "layout/contact_invite_terminal_recycler_item_0" from matching here, so each tag
        // builds only its own binding class.
        case  LAYOUT_CONTACTINVITETERMINALSRECYCLERITEM: {
          if ("layout/contact_invite_terminals_recycler_item_0".equals(tag)) {
            return new ContactInviteTerminalsRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_invite_terminals_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTOPERATIONSELECTION: {
          if ("layout/contact_operation_selection_0".equals(tag)) {
            return new ContactOperationSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_operation_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTOPERATIONSELECTIONITEM: {
          if ("layout/contact_operation_selection_item_0".equals(tag)) {
            return new ContactOperationSelectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_operation_selection_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTRECYCLERITEMFOOTER: {
          if ("layout/contact_recycler_item_footer_0".equals(tag)) {
            return new ContactRecyclerItemFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_recycler_item_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTSELECTIMGRECYCLERITEM: {
          if ("layout/contact_select_img_recycler_item_0".equals(tag)) {
            return new ContactSelectImgRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_select_img_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTSTAFFRECYCLERITEM: {
          if ("layout/contact_staff_recycler_item_0".equals(tag)) {
            return new ContactStaffRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_staff_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTTERMINALRECYCLERITEM: {
          if ("layout/contact_terminal_recycler_item_0".equals(tag)) {
            return new ContactTerminalRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_terminal_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTTERMINALSRECYCLERITEM: {
          if ("layout/contact_terminals_recycler_item_0".equals(tag)) {
            return new ContactTerminalsRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_terminals_recycler_item is invalid. Received: " + tag);
        }
        // Despite "fragment" in its layout name, this layout is handled like every other one: a
        // tag check, then construction of ContactsSelectFragmentBindingImpl with the given
        // component and view.
        case  LAYOUT_CONTACTSSELECTFRAGMENT: {
          if ("layout/contacts_select_fragment_0".equals(tag)) {
            return new ContactsSelectFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contacts_select_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBINDEMAIL: {
          if ("layout/fragment_bind_email_0".equals(tag)) {
            return new FragmentBindEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bind_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFERENCEATTENDEE: {
          if ("layout/fragment_conference_attendee_0".equals(tag)) {
            return new FragmentConferenceAttendeeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conference_attendee is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFERENCECLIENT: {
          if ("layout/fragment_conference_client_0".equals(tag)) {
            return new FragmentConferenceClientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conference_client is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFERENCEDETAIL: {
          if ("layout/fragment_conference_detail_0".equals(tag)) {
            return new FragmentConferenceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conference_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFERENCEWEB: {
          if ("layout/fragment_conference_web_0".equals(tag)) {
            return new FragmentConferenceWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conference_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTDETAIL: {
          if ("layout/fragment_contact_detail_0".equals(tag)) {
            return new FragmentContactDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTS: {
          if ("layout/fragment_contacts_0".equals(tag)) {
            return new FragmentContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTSSEARCH: {
          if ("layout/fragment_contacts_search_0".equals(tag)) {
            return new FragmentContactsSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEPCONTACTS: {
          if ("layout/fragment_dep_contacts_0".equals(tag)) {
            return new FragmentDepContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dep_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILLINFO: {
          if ("layout/fragment_fill_info_0".equals(tag)) {
            return new FragmentFillInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fill_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORY: {
          if ("layout/fragment_history_0".equals(tag)) {
            return new FragmentHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGE: {
          if ("layout/fragment_image_0".equals(tag)) {
            return new FragmentImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVITECONTACTS: {
          if ("layout/fragment_invite_contacts_0".equals(tag)) {
            return new FragmentInviteContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invite_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        // fragment_login_home and fragment_login_home_personal are separate layouts with constants
        // 42 and 58. A view inflated from the personal layout carries its own tag and would throw
        // here if passed with this layoutId.
        case  LAYOUT_FRAGMENTLOGINHOME: {
          if ("layout/fragment_login_home_0".equals(tag)) {
            return new FragmentLoginHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEETINGCONTROL: {
          if ("layout/fragment_meeting_control_0".equals(tag)) {
            return new FragmentMeetingControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meeting_control is invalid. Received: " + tag);
        }
        // fragment_mine and fragment_mine_personal (44 and 59) are distinguished the same way. The
        // tag must name the exact layout, so a mismatched pair throws instead of building the
        // other binding.
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPERATIONMINE: {
          if ("layout/fragment_operation_mine_0".equals(tag)) {
            return new FragmentOperationMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_operation_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPERATIONVERIFYRESULT: {
          if ("layout/fragment_operation_verify_result_0".equals(tag)) {
            return new FragmentOperationVerifyResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_operation_verify_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMINALCONTACTS: {
          if ("layout/fragment_terminal_contacts_0".equals(tag)) {
            return new FragmentTerminalContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terminal_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSLATECONTROL: {
          if ("layout/fragment_translate_control_0".equals(tag)) {
            return new FragmentTranslateControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_translate_control is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWELCOME: {
          if ("layout/fragment_welcome_0".equals(tag)) {
            return new FragmentWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEITEMLAYOUT: {
          if ("layout/mine_item_layout_0".equals(tag)) {
            return new MineItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONVERIFYSTART: {
          if ("layout/operation_verify_start_0".equals(tag)) {
            return new OperationVerifyStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_verify_start is invalid. Received: " + tag);
        }
        case  LAYOUT_STAFFRECYCLERITEM: {
          if ("layout/staff_recycler_item_0".equals(tag)) {
            return new StaffRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for staff_recycler_item is invalid. Received: " + tag);
        }
        // The tag for contact_terminal_recycler_item ends with the same words as this one, but
        // equals compares whole strings. A view from that layout therefore never satisfies this
        // case: a layoutId and tag mixed up between the two throws rather than building the wrong
        // class.
        case  LAYOUT_TERMINALRECYCLERITEM: {
          if ("layout/terminal_recycler_item_0".equals(tag)) {
            return new TerminalRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for terminal_recycler_item is invalid. Received: " + tag);
        }
        // Worked path: getLayoutId("layout/toolbar_0") returns R.layout.toolbar. This method looks
        // that id up, gets 55 and lands here, and the same tag string passes the check to build a
        // ToolbarBindingImpl. If the toolbar string changed in only one of the two tables, the
        // round trip would either miss in getLayoutId or throw here.
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOINVITEINFOLAYOUT: {
          if ("layout/video_invite_info_layout_0".equals(tag)) {
            return new VideoInviteInfoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_invite_info_layout is invalid. Received: " + tag);
        }
        // Cases 58 and 59 sit before 57 in this switch. Case order has no effect in a Java switch,
        // since control jumps straight to the label equal to localizedLayoutId.
        case  LAYOUT_FRAGMENTLOGINHOMEPERSONAL: {
          if ("layout/fragment_login_home_personal_0".equals(tag)) {
            return new FragmentLoginHomePersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_home_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINEPERSONAL: {
          if ("layout/fragment_mine_personal_0".equals(tag)) {
            return new FragmentMinePersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine_personal is invalid. Received: " + tag);
        }
        // This tag must stay identical to the welcome_item key in InnerLayoutIdLookup. A
        // welcome_item view with any other tag throws here, with no fallback to another case.
        case  LAYOUT_WELCOMEITEM: {
          if ("layout/welcome_item_0".equals(tag)) {
            return new WelcomeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the resource id was not found in the lookup above; the view is left untouched.
    return null;
  }

  /**
   * Array form of getDataBinder. It applies the same resource-id lookup and the same tag
   * requirement as the single-view form, reading the tag from the first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is guaranteed to
    // exist.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read and checked. A null first element would throw
      // NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once. HashMap.get(null) would also return null for this map, so the
    // check only skips the lookup.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that holder class's static initializer.
    // The tag map is therefore built on the first getLayoutId call rather than when this class
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional has type int. When tmpVal is null, the literal 0 is chosen and tmpVal is
    // never unboxed, so an unknown tag returns 0 instead of throwing NullPointerException.
    // Example: "layout/fragment_home_0" returns R.layout.fragment_home, while
    // "layout/fragment_home_1" returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that has no entry, so an id outside 0 to 72 comes
    // back as null. Example: 16 gives "model" and 0 gives "_all". The first call also triggers
    // InnerBrLookup's static initializer, just as getLayoutId does for its map.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list and new mapper instances on every call. The capacity of 2 equals the
    // number of add calls that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The data binding library's base adapters mapper is added first; list order follows the add
    // calls.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.mcxtzhang.indexlib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the variable-name table in a nested class so that it is filled only when
   * convertBrIdToString first reads sKeys; Java runs a class's static initializer on the first use
   * of its static field.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(74);

    static {
      // Id 0 maps to "_all", and ids 1 to 72 follow without gaps, so every id from 0 to 72 has
      // exactly one name.
      sKeys.put(0, "_all");
      sKeys.put(1, "deptName");
      sKeys.put(2, "showRightIcon");
      sKeys.put(3, "conferenceDetailEnterMeetingViewModel");
      sKeys.put(4, "otherViewModel");
      sKeys.put(5, "companyName");
      sKeys.put(6, "listener");
      sKeys.put(7, "conferenceAttendeeViewModel");
      sKeys.put(8, "webViewModel");
      sKeys.put(9, "onlineIconId");
      sKeys.put(10, "contactsSelectViewModel");
      sKeys.put(11, "rightText");
      sKeys.put(12, "number");
      sKeys.put(13, "inviteClickListener");
      sKeys.put(14, "contactsSelectedViewModel");
      sKeys.put(15, "rightImgRes");
      sKeys.put(16, "model");
      sKeys.put(17, "id");
      sKeys.put(18, "placeHolder");
      sKeys.put(19, "selected");
      sKeys.put(20, "attendeeAddItemModel");
      sKeys.put(21, "item");
      sKeys.put(22, "orgName");
      sKeys.put(23, "contactsSelectItemViewModelClickListener");
      sKeys.put(24, "edit");
      sKeys.put(25, "acronymy");
      sKeys.put(26, "deptId");
      sKeys.put(27, "conferenceAttendeeItemViewModel");
      sKeys.put(28, "terminalItemViewModel");
      sKeys.put(29, "footerViewModel");
      sKeys.put(30, "contactsViewModel");
      sKeys.put(31, "otherItemClicklistener");
      sKeys.put(32, "fullPinyin");
      sKeys.put(33, "desp");
      sKeys.put(34, "onContactsListener");
      sKeys.put(35, "contactsInviteViewModel");
      sKeys.put(36, "phone");
      sKeys.put(37, "itemModel");
      sKeys.put(38, "name");
      // The generic "viewModel" at 39 is an entry of its own, separate from the many specific
      // names ending in ViewModel. The table maps one id to one name and is never searched by
      // prefix.
      sKeys.put(39, "viewModel");
      sKeys.put(40, "showRightImg");
      sKeys.put(41, "loadMemberListener");
      sKeys.put(42, "position");
      sKeys.put(43, "conferenceDetailMemberViewModel");
      sKeys.put(44, "showBack");
      sKeys.put(45, "thumb");
      sKeys.put(46, "depViewModel");
      sKeys.put(47, "ableSelect");
      sKeys.put(48, "iconRes");
      sKeys.put(49, "title");
      sKeys.put(50, "orgId");
      sKeys.put(51, "total");
      sKeys.put(52, "checkStatus");
      sKeys.put(53, "checkIconId");
      sKeys.put(54, "showRightText");
      sKeys.put(55, "conferenceDetailAttendViewModel");
      sKeys.put(56, "conferenceDetailInfoViewModel");
      sKeys.put(57, "clickListener");
      sKeys.put(58, "operationSelectModel");
      sKeys.put(59, "email");
      sKeys.put(60, "contactsSearchViewModel");
      sKeys.put(61, "staffViewModel");
      sKeys.put(62, "terminalViewModel");
      sKeys.put(63, "photo");
      sKeys.put(64, "onTerminalListener");
      sKeys.put(65, "contactsSelectItemViewModelDeleteClickListener");
      sKeys.put(66, "parentId");
      sKeys.put(67, "fragment");
      sKeys.put(68, "qrCodeClickListener");
      sKeys.put(69, "selectManageOnclick");
      sKeys.put(70, "online");
      sKeys.put(71, "depItemViewModel");
      // 72 is the highest id. A new name would take 73 and could be returned by
      // convertBrIdToString as soon as it is put into this block.
      sKeys.put(72, "conferenceViewModel");
    }
  }

  /**
   * Maps each root-view tag to its resource id, the reverse direction of
   * INTERNAL_LAYOUT_ID_LOOKUP's keys. It is built on first access from getLayoutId and only read
   * after that.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 59 is an initial capacity, not a limit. At the default load factor of 0.75 it rounds up to
     * 64 buckets with a threshold of 48, so inserting all 59 keys resizes the table once to 128
     * buckets. Lookups are unaffected.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(59);

    static {
      // Each key is the same literal that the matching switch case compares against. These 59 tags
      // and the 59 keys of INTERNAL_LAYOUT_ID_LOOKUP cover the same layouts, and the round trip
      // through getLayoutId and getDataBinder depends on the two agreeing. Keys must be unique,
      // because a repeated put would overwrite the earlier resource id.
      sKeys.put("layout/activity_main_model_0", R.layout.activity_main_model);
      sKeys.put("layout/appointment_content_item_layout_0", R.layout.appointment_content_item_layout);
      sKeys.put("layout/conference_attendee_add_item_0", R.layout.conference_attendee_add_item);
      sKeys.put("layout/conference_attendee_item_0", R.layout.conference_attendee_item);
      sKeys.put("layout/conference_detail_attend_item_0", R.layout.conference_detail_attend_item);
      sKeys.put("layout/conference_detail_info_0", R.layout.conference_detail_info);
      sKeys.put("layout/conference_detail_info_detail_item_0", R.layout.conference_detail_info_detail_item);
      sKeys.put("layout/conference_detail_info_enter_meeting_item_0", R.layout.conference_detail_info_enter_meeting_item);
      sKeys.put("layout/conference_detail_info_member_item_0", R.layout.conference_detail_info_member_item);
      sKeys.put("layout/conference_detail_other_item_0", R.layout.conference_detail_other_item);
      sKeys.put("layout/conference_detail_title_item_0", R.layout.conference_detail_title_item);
      sKeys.put("layout/contact_dep_recycler_item_0", R.layout.contact_dep_recycler_item);
      sKeys.put("layout/contact_detail_item_layout_0", R.layout.contact_detail_item_layout);
      sKeys.put("layout/contact_invite_dep_recycler_item_0", R.layout.contact_invite_dep_recycler_item);
      sKeys.put("layout/contact_invite_staff_recycler_item_0", R.layout.contact_invite_staff_recycler_item);
      sKeys.put("layout/contact_invite_terminal_recycler_item_0", R.layout.contact_invite_terminal_recycler_item);
      sKeys.put("layout/contact_invite_terminals_recycler_item_0", R.layout.contact_invite_terminals_recycler_item);
      sKeys.put("layout/contact_operation_selection_0", R.layout.contact_operation_selection);
      sKeys.put("layout/contact_operation_selection_item_0", R.layout.contact_operation_selection_item);
      sKeys.put("layout/contact_recycler_item_footer_0", R.layout.contact_recycler_item_footer);
      sKeys.put("layout/contact_select_img_recycler_item_0", R.layout.contact_select_img_recycler_item);
      sKeys.put("layout/contact_staff_recycler_item_0", R.layout.contact_staff_recycler_item);
      sKeys.put("layout/contact_terminal_recycler_item_0", R.layout.contact_terminal_recycler_item);
      sKeys.put("layout/contact_terminals_recycler_item_0", R.layout.contact_terminals_recycler_item);
      sKeys.put("layout/contacts_select_fragment_0", R.layout.contacts_select_fragment);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_bind_email_0", R.layout.fragment_bind_email);
      sKeys.put("layout/fragment_conference_attendee_0", R.layout.fragment_conference_attendee);
      sKeys.put("layout/fragment_conference_client_0", R.layout.fragment_conference_client);
      sKeys.put("layout/fragment_conference_detail_0", R.layout.fragment_conference_detail);
      sKeys.put("layout/fragment_conference_web_0", R.layout.fragment_conference_web);
      sKeys.put("layout/fragment_contact_detail_0", R.layout.fragment_contact_detail);
      sKeys.put("layout/fragment_contacts_0", R.layout.fragment_contacts);
      sKeys.put("layout/fragment_contacts_search_0", R.layout.fragment_contacts_search);
      sKeys.put("layout/fragment_dep_contacts_0", R.layout.fragment_dep_contacts);
      sKeys.put("layout/fragment_fill_info_0", R.layout.fragment_fill_info);
      sKeys.put("layout/fragment_history_0", R.layout.fragment_history);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_image_0", R.layout.fragment_image);
      sKeys.put("layout/fragment_invite_contacts_0", R.layout.fragment_invite_contacts);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_login_home_0", R.layout.fragment_login_home);
      sKeys.put("layout/fragment_meeting_control_0", R.layout.fragment_meeting_control);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_operation_mine_0", R.layout.fragment_operation_mine);
      sKeys.put("layout/fragment_operation_verify_result_0", R.layout.fragment_operation_verify_result);
      sKeys.put("layout/fragment_terminal_contacts_0", R.layout.fragment_terminal_contacts);
      sKeys.put("layout/fragment_translate_control_0", R.layout.fragment_translate_control);
      sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
      sKeys.put("layout/fragment_welcome_0", R.layout.fragment_welcome);
      sKeys.put("layout/mine_item_layout_0", R.layout.mine_item_layout);
      sKeys.put("layout/operation_verify_start_0", R.layout.operation_verify_start);
      sKeys.put("layout/staff_recycler_item_0", R.layout.staff_recycler_item);
      sKeys.put("layout/terminal_recycler_item_0", R.layout.terminal_recycler_item);
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
      sKeys.put("layout/video_invite_info_layout_0", R.layout.video_invite_info_layout);
      sKeys.put("layout/welcome_item_0", R.layout.welcome_item);
      sKeys.put("layout/fragment_login_home_personal_0", R.layout.fragment_login_home_personal);
      // The personal layouts end this table as they do the other one. HashMap iteration order
      // plays no part, since this map is read only through get.
      sKeys.put("layout/fragment_mine_personal_0", R.layout.fragment_mine_personal);
    }
  }
}
