package com.norveto.alvitra.presenter;

import com.alvitra.callcenter.entity.ParticipantBean;
import com.norveto.alvitra.Bean.MainScreenLayoutBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the main-screen settings: the participants of the call, those put on the main
 * screen (mainList) and those chosen for polling (checkedList), the layout chosen and the
 * setting to save.
 */
public class MainModelPresenter {

    public List<ParticipantBean> participantList = new ArrayList<>();
    public List<ParticipantBean> mainList = new ArrayList<>();
    public List<ParticipantBean> checkedList = new ArrayList<>();
    public MainScreenLayoutBean bean;
    public String mLayout;

    public List<ParticipantBean> getMainList() {
        return mainList;
    }

    public List<ParticipantBean> getCheckedList() {
        return checkedList;
    }

    public MainScreenLayoutBean getBean() {
        return bean;
    }

    public String getmLayout() {
        return mLayout;
    }

    /**
     * Takes the participant at index off the main screen.
     */
    public void removeParticipant(int index) {
        if (index >= 0 && index < mainList.size()) {
            mainList.remove(index);
        }
    }
}
