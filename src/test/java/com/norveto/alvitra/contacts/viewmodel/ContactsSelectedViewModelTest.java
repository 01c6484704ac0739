/*
 * Exercises ContactsSelectedViewModel against the process-wide ContactsManager singleton. setUp
 * fills it with two departments and two contacts, and reset clears it before and after each test.
 * A tap copies what the contact screens do: updateSelectImage, then updateContactSelectList, on a
 * ContactDetailModel row. refreshData then rebuilds selectCount and items from the manager's
 * selections. The tests cover selecting and unselecting a contact, a row whose status keeps it
 * out, a whole department plus a terminal, and removing a contact with clickItem.
 */
package com.norveto.alvitra.contacts.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactSelectStatus;
import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.database.Terminals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsSelectedViewModelTest {
    private final ContactsSelectedViewModel viewModel = new ContactsSelectedViewModel();
    private ContactBean alex;
    private ContactBean mei;

    /**
     * Builds a contact in organisation "1" with the given id, name and department. Its avatar path
     * comes from the id, e.g. /avatar/301.jpg.
     */
    private static ContactBean person(String id, String name, String depId) {
        Contacts contacts = new Contacts();
        contacts.setUsrOrgId(id);
        contacts.setName(name);
        contacts.setDepartmentId(depId);
        contacts.setOrgId("1");
        contacts.setAvatar("/avatar/" + id + ".jpg");
        return new ContactBean(contacts);
    }

    /** What a tap on a contact row does in the contact screens. */
    private static void tap(ContactDetailModel model) {
        ContactSelectedUtils.updateSelectImage(model);
        ContactSelectedUtils.updateContactSelectList(model);
    }

    /**
     * A row carries only the contact's id, its department and a starting status.
     */
    private static ContactDetailModel rowOf(ContactBean bean, ContactSelectStatus status) {
        ContactDetailModel model = new ContactDetailModel();
        model.setId(bean.getId());
        model.setDeptId(bean.getDeptId());
        model.setCheckStatus(status);
        return model;
    }

    @Before
    public void setUp() {
        // department 2 holds department 3; Alex and Mei work in 3
        ContactsManager manager = ContactsManager.getInstance();
        // Clears selections and maps left in the singleton by earlier tests.
        manager.reset();
        alex = person("301", "Alex", "3");
        mei = person("302", "Mei", "3");
        // Department 3 is built first so the same instance sits both in the map and in department
        // 2's child list.
        ContactDepBean dep3 = new ContactDepBean("3", "Mobile", "2", "1", 2, new ArrayList<>());
        manager.getDepBeanMap().put("3", dep3);
        manager.getDepBeanMap().put("2", new ContactDepBean("2", "R&D", "0", "1", 2, new ArrayList<>(Collections.singletonList(dep3))));
        // Both contacts are filed under department 3; department 2 has none of its own.
        manager.getDepContactsMap().put("3", new ArrayList<>(Arrays.asList(alex, mei)));
    }

    @After
    public void tearDown() {
        ContactsManager.getInstance().reset();
    }

    @Test
    public void aTapSelectsAContactAndASecondTapTakesItBack() {
        // A row starting at SELECT_NONE becomes SELECT_ALL with the selected icon after one tap.
        // refreshData then shows one item and a count of 1.
        ContactDetailModel row = rowOf(alex, ContactSelectStatus.SELECT_NONE);
        tap(row);
        viewModel.refreshData();

        assertEquals(ContactSelectStatus.SELECT_ALL, row.getCheckStatus());
        assertEquals(R.drawable.icon_item_selected, row.getCheckIconId());
        assertEquals(Integer.valueOf(1), viewModel.selectCount.get());
        assertEquals(1, viewModel.items.size());
        // The thumbnail is derived from the contact id with a -headImg suffix, not copied from the
        // avatar path set in person().
        assertEquals("https://api.conference.example/avatar/301-headImg.jpg", viewModel.items.get(0).selectModel.getThumb());

        // A second tap on the same row undoes the first, emptying both the count and the items.
        tap(row);
        viewModel.refreshData();
        assertEquals(Integer.valueOf(0), viewModel.selectCount.get());
        assertTrue(viewModel.items.isEmpty());
    }

    @Test
    public void aContactThatCantBeSelectedStaysOut() {
        // A row at SELECT_ENABLE is left as it is by the tap and adds nothing to the count.
        ContactDetailModel row = rowOf(alex, ContactSelectStatus.SELECT_ENABLE);
        tap(row);
        viewModel.refreshData();

        assertEquals(ContactSelectStatus.SELECT_ENABLE, row.getCheckStatus());
        assertEquals(Integer.valueOf(0), viewModel.selectCount.get());
    }

    @Test
    public void aWholeDepartmentCountsItsPeopleOnceWithTerminalsOnTop() {
        tap(rowOf(alex, ContactSelectStatus.SELECT_NONE));
        // Selecting department 2 also counts the people of its child department 3, though
        // department 2 holds no contacts itself.
        ContactsManager.getInstance().addDepToSelectList(ContactsManager.getInstance().getDepBeanMap().get("2"));
        Terminals room = new Terminals();
        room.setAccountNum("8001");
        // The terminal is added to the manager's list and a row with the same number is tapped
        // through the terminal helpers.
        ContactsManager.getInstance().getTerminalBeanList().add(room);
        ContactTerminalItemModel terminalRow = new ContactTerminalItemModel();
        terminalRow.setNumber("8001");
        terminalRow.setCheckStatus(ContactSelectStatus.SELECT_NONE);
        ContactSelectedUtils.updateSelectImage(terminalRow);
        ContactSelectedUtils.updateTerminalSelectList(terminalRow);
        viewModel.refreshData();

        // Alex is in the department too, so the people are Alex and Mei, and the room makes three
        assertEquals(Integer.valueOf(3), viewModel.selectCount.get());
        // only the one picked by hand shows in the row of selected contacts
        assertEquals(1, viewModel.items.size());
    }

    @Test
    public void tappingASelectedPictureTakesThatContactOut() {
        tap(rowOf(alex, ContactSelectStatus.SELECT_NONE));
        tap(rowOf(mei, ContactSelectStatus.SELECT_NONE));
        viewModel.refreshData();
        assertEquals(2, viewModel.items.size());

        // Removing the first picture drops the count, the items and the selected ids from 2 to 1
        // each.
        viewModel.clickItem(viewModel.items.get(0));

        assertEquals(Integer.valueOf(1), viewModel.selectCount.get());
        assertEquals(1, viewModel.items.size());
        assertEquals(1, ContactSelectedUtils.getSelectedContactIds().length);
    }
}
