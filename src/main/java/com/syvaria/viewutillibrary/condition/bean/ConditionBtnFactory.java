/*
 * Builds the filter and sort menus of a condition bar, each as a new tree of a BtnBean, its
 * ConditionBean groups and their ItemConditionBean options. Each public getter creates a BtnBean
 * and sets its name, its LIST or GRID type and its pair of icons. It then fills conditionBeanList
 * by calling private group builders, which create options through the getItemBean overloads.
 * Filter groups start with an all entry that is selected and valued -1, while sort groups start
 * with nothing selected. Each call returns new objects, so selections changed in one returned tree
 * do not show up in another.
 */
package com.syvaria.viewutillibrary.condition.bean;

import com.syvaria.viewutillibrary.R;

import java.util.ArrayList;

import privanor.Util.data.DateFormat;

public class ConditionBtnFactory {
    /**
     * Each field keeps the BtnBean its getter built most recently; every call replaces the
     * reference instead of reusing the old tree.
     */
    private BtnBean classBtnBean;
    private BtnBean workStudentScreenBtnBean;
    private BtnBean workDaySortBtnBean;
    private BtnBean workDayScreenBtnBean;
    private BtnBean essayDayScreenBtnBean;

    /**
     * Written by both getPartyStudentScreenBtnBean and getPartyTeacherScreenBtnBean, so it holds
     * whichever of the two was built last.
     */
    private BtnBean partyStudentScreenBtnBean;
    private BtnBean essayDaySortBtnBean;


    /**
     * Drawable resource ids in active and normal pairs; each getter copies one matching pair into
     * its BtnBean.
     */
    private static final int classActiveIcon= R.drawable.simple_drop_class_select;
    private static final int classNormalIcon= R.drawable.simple_drop_class_normal;

    private static final int screenActiveIcon= R.drawable.simple_drop_chevron_shaixuan_select;
    private static final int screenNormalIcon= R.drawable.simple_drop_chevron_shaixuan_normal;

    private static final int sortActiveIcon= R.drawable.simple_drop_paixu_select;
    private static final int sortNormalIcon= R.drawable.simple_drop_paixu_normal;


    /**
     * Left-hand icons for sort options; getEssayDaySortBean uses these constants, while
     * getWorkDaySortBean names the same drawables directly.
     */
    private static final int clock= R.drawable.ren_wu_paixu_pop_time;
    private static final int arrow_down= R.drawable.ren_wu_paixu_pop_read_down;
    private static final int arrow_up= R.drawable.ren_wu_paixu_pop_read_up;





    /**
     * 获取班群相关的筛选按钮
     */
    public BtnBean getClassBtnBean_ConditionBean(){
        // A LIST button with one group keyed className whose labelName stays null; the group holds
        // just the selected default item from getItemBeanAllClass, valued -1.
        classBtnBean=new BtnBean();
        classBtnBean.btnName="班群";
        classBtnBean.type=BtnBean.LIST;
        classBtnBean.activeIcon=classActiveIcon;
        classBtnBean.normalIcon=classNormalIcon;



        ConditionBean conditionBean=new ConditionBean(); //顶头二级条目
        conditionBean.key="className";

        conditionBean.itemBeanList.add(getItemBeanAllClass());

        classBtnBean.conditionBeanList.add(conditionBean);



        return classBtnBean;
    }

    /**
     * 获取多级筛选条目
     */
    public BtnBean getWorkDayScreenBtnBean(){
        // Unlike the other getters, this one swaps out the list that BtnBean creates for a new one
        // instead of adding to it. The result is a GRID with a state group followed by a book
        // group.
        workDayScreenBtnBean=new BtnBean();
        workDayScreenBtnBean.btnName="筛选";
        workDayScreenBtnBean.type=BtnBean.GRID;
        workDayScreenBtnBean.activeIcon=screenActiveIcon;
        workDayScreenBtnBean.normalIcon=screenNormalIcon;


        ArrayList<ConditionBean> conditionBeanList=new ArrayList<ConditionBean>();

        conditionBeanList.add(getWorkDayStateBean());
        conditionBeanList.add(getBookConditionBean());


        workDayScreenBtnBean.conditionBeanList=conditionBeanList;

        return workDayScreenBtnBean;

    }



    /**
     * 获取排序按钮
     */
    public BtnBean getWorkDaySortBtnBean(){
        // A LIST button with a single sort group whose five options all start unselected.
        workDaySortBtnBean=new BtnBean();
        workDaySortBtnBean.btnName="排序";
        workDaySortBtnBean.type=BtnBean.LIST;
        workDaySortBtnBean.activeIcon=sortActiveIcon;
        workDaySortBtnBean.normalIcon=sortNormalIcon;
        workDaySortBtnBean.conditionBeanList.add(getWorkDaySortBean());


        return  workDaySortBtnBean;
    }



    /**
     * 简单筛选条目
     */
    public BtnBean getWorkMainScreenBtnBean(){
        // Groups are added in display order: state, homework type, then time. The same time
        // builder also feeds both party filter buttons.
        workStudentScreenBtnBean =new BtnBean();

        workStudentScreenBtnBean.btnName="筛选";
        workStudentScreenBtnBean.type=BtnBean.GRID;
        workStudentScreenBtnBean.activeIcon=screenActiveIcon;
        workStudentScreenBtnBean.normalIcon=screenNormalIcon;


        workStudentScreenBtnBean.conditionBeanList.add(getWorkMainScreen_StateBean());  //状态
        workStudentScreenBtnBean.conditionBeanList.add(getWorkMainScreen_TypeBean()); //作业类型
        workStudentScreenBtnBean.conditionBeanList.add(getStudentScreen_TimeBean());    //时间条目

        return workStudentScreenBtnBean;
    }


    public BtnBean getPartyStudentScreenBtnBean(){
        // A GRID with a joinState group, a task-type group and a time group, each starting on its
        // all entry.
        partyStudentScreenBtnBean=new BtnBean();

        partyStudentScreenBtnBean.btnName="筛选";
        partyStudentScreenBtnBean.type=BtnBean.GRID;
        partyStudentScreenBtnBean.activeIcon=screenActiveIcon;
        partyStudentScreenBtnBean.normalIcon=screenNormalIcon;


        partyStudentScreenBtnBean.conditionBeanList.add(getPartyStudentScreen_StateBean());  //状态
        partyStudentScreenBtnBean.conditionBeanList.add(getPartyStudentScreen_TypeBean()); //任务类型
        partyStudentScreenBtnBean.conditionBeanList.add(getStudentScreen_TimeBean());    //时间条目


        return   partyStudentScreenBtnBean;
    }

    public BtnBean getPartyTeacherScreenBtnBean(){
        // Same layout as getPartyStudentScreenBtnBean, except that the first group is keyed
        // openState and offers three states valued 0, 1 and 2.
        partyStudentScreenBtnBean=new BtnBean();

        partyStudentScreenBtnBean.btnName="筛选";
        partyStudentScreenBtnBean.type=BtnBean.GRID;
        partyStudentScreenBtnBean.activeIcon=screenActiveIcon;
        partyStudentScreenBtnBean.normalIcon=screenNormalIcon;


        partyStudentScreenBtnBean.conditionBeanList.add(getPartyTeacherScreen_StateBean());  //状态
        partyStudentScreenBtnBean.conditionBeanList.add(getPartyStudentScreen_TypeBean()); //任务类型
        partyStudentScreenBtnBean.conditionBeanList.add(getStudentScreen_TimeBean());    //时间条目


        return partyStudentScreenBtnBean;
    }



    /**
     * 获取排序Bean
     */
    public BtnBean getEssayDaySortBtnBean(){
        // A LIST button with one group of three options that order by time or by score in either
        // direction, none preselected.
        essayDaySortBtnBean=new BtnBean();
        essayDaySortBtnBean.btnName="排序";
        essayDaySortBtnBean.type=BtnBean.LIST;
        essayDaySortBtnBean.activeIcon=sortActiveIcon;
        essayDaySortBtnBean.normalIcon=sortNormalIcon;
        essayDaySortBtnBean.conditionBeanList.add(getEssayDaySortBean());



        return essayDaySortBtnBean;
    }

    public BtnBean getEssayDayScreenBtnBean(){
        // A GRID with a correction-state group valued 2 and 1, then the same book group as
        // getWorkDayScreenBtnBean, built anew on each call.
        essayDayScreenBtnBean=new BtnBean();
        essayDayScreenBtnBean.btnName="筛选";
        essayDayScreenBtnBean.type=BtnBean.GRID;
        essayDayScreenBtnBean.activeIcon=screenActiveIcon;
        essayDayScreenBtnBean.normalIcon=screenNormalIcon;

        essayDayScreenBtnBean.conditionBeanList.add(getEssayDayScreen_StateBean());
        essayDayScreenBtnBean.conditionBeanList.add(getBookConditionBean());

        return essayDayScreenBtnBean;
    }































    /**
     * 获取状态条目
     */
    private ConditionBean getWorkDayStateBean(){
     // Values are -1 for all, 1 and 0, the same set as getWorkMainScreen_StateBean. For example,
     // choosing the third option reports Integer 0 under key state.
     ConditionBean stateBean=new ConditionBean(); //顶头二级条目
        stateBean.key="state";
        stateBean.labelName="状态";

        ArrayList<ItemConditionBean> itemListBean=new ArrayList<ItemConditionBean>();

        ItemConditionBean all=getItemBean("全部",true,-1);
        ItemConditionBean complete=getItemBean("已完成",false,1);
        ItemConditionBean uncomplete=getItemBean("未完成",false,0);


        itemListBean.add(all);
        itemListBean.add(complete);
        itemListBean.add(uncomplete);

        stateBean.itemBeanList=itemListBean;

        return stateBean;
    }

    /**
     * 批改状态条目
     */
    private ConditionBean getEssayDayScreen_StateBean(){
        ConditionBean conditionBean=new ConditionBean();
        conditionBean.key="state";
        conditionBean.labelName="状态";

        ArrayList<ItemConditionBean> itemConditionList=new ArrayList<ItemConditionBean>();
        // The list is attached before it is filled; the bean holds this same list object, so items
        // added afterwards appear in the group.
        conditionBean.itemBeanList=itemConditionList;

        itemConditionList.add(getItemBean("全部",true,-1));
        itemConditionList.add(getItemBean("已批改",false,2));
        itemConditionList.add(getItemBean("未批改",false,1));

        return conditionBean;
    }


    /**
     * 筛选教材条目
     */
    private ConditionBean getBookConditionBean(){
        // Each book option uses its own label as its value, so a choice reports a String under key
        // book, while the all entry reports Integer -1. Code reading value must handle both types.
        ConditionBean bookBean=new ConditionBean();  //顶头二级条目
        bookBean.key="book";
        bookBean.labelName="袤儿语文教材";


        ArrayList<ItemConditionBean> itemListBean=new ArrayList<ItemConditionBean>();
        itemListBean.add(getItemBean("全部",true,-1));
        itemListBean.add(getItemBean("B系列上册",false,"B系列上册"));
        itemListBean.add(getItemBean("B系列下册",false,"B系列下册"));
        itemListBean.add(getItemBean("C系列上册",false,"C系列上册"));
        itemListBean.add(getItemBean("C系列下册",false,"C系列下册"));
        itemListBean.add(getItemBean("D系列上册",false,"D系列上册"));
        itemListBean.add(getItemBean("D系列下册",false,"D系列下册"));
        itemListBean.add(getItemBean("E系列上册",false,"E系列上册"));
        itemListBean.add(getItemBean("E系列下册",false,"E系列下册"));
        itemListBean.add(getItemBean("F系列上册",false,"F系列上册"));
        itemListBean.add(getItemBean("F系列下册",false,"F系列下册"));




        bookBean.itemBeanList=itemListBean;

        return bookBean;
    }



    /**
     * 获取排序条目
     */
    private ConditionBean getWorkDaySortBean(){
        // The sort group has no labelName and no all entry. Values run 1 to 5 in display order,
        // and the four-argument getItemBean also sets each option's left icon.
        ConditionBean sortBean=new ConditionBean();
        sortBean.key="sort";
        ArrayList<ItemConditionBean>itemBeanList=new ArrayList<ItemConditionBean>();

        itemBeanList.add(getItemBean("按时间先后",false,R.drawable.ren_wu_paixu_pop_time,1));
        itemBeanList.add(getItemBean("正确率从高到低",false,R.drawable.ren_wu_paixu_pop_read_down,2));
        itemBeanList.add(getItemBean("正确率从低到高",false,R.drawable.ren_wu_paixu_pop_read_up,3));

        itemBeanList.add(getItemBean("费时从高到低",false,R.drawable.ren_wu_paixu_pop_read_down,4));
        itemBeanList.add(getItemBean("费时从低到高",false,R.drawable.ren_wu_paixu_pop_read_up,5));





        sortBean.itemBeanList=itemBeanList;


        return sortBean;
    }



    /**
     * 获取作业筛选条目之状态
     */
    private ConditionBean getWorkMainScreen_StateBean(){
        ConditionBean conditionBean=new ConditionBean();
        conditionBean.key="state";
        conditionBean.labelName="状态";



        ArrayList<ItemConditionBean> itemBeanList=new ArrayList<ItemConditionBean>();
        itemBeanList.add(getItemBean("全部",true,-1));
        itemBeanList.add(getItemBean("已完成",false,1));
        itemBeanList.add(getItemBean("未完成",false,0));



        conditionBean.itemBeanList=itemBeanList;

        return conditionBean;

    }

    /**
     * 获取作业筛选条目之类型
     */
    private ConditionBean getWorkMainScreen_TypeBean(){
         // Apart from the all entry, each option carries its own label as a String value.
         ConditionBean conditionBean=new ConditionBean();
         conditionBean.key="type";
         conditionBean.labelName="作业类型";


         ArrayList<ItemConditionBean> itemBeanList=new ArrayList<ItemConditionBean>();
          itemBeanList.add(getItemBean("全部",true,-1));
        itemBeanList.add(getItemBean("袤儿作文",false,"袤儿作文"));
        itemBeanList.add(getItemBean("袤儿阅读",false,"袤儿阅读"));
        itemBeanList.add(getItemBean("公立校课程",false,"公立校课程"));



          conditionBean.itemBeanList=itemBeanList;

         return conditionBean;

    }

    /**
     * 获取筛选条目之时间
     */
    private ConditionBean getStudentScreen_TimeBean(){
        // Time values are spans: for example, the second option holds 10L times
        // DateFormat.getDayMills(). The L suffix keeps that product in long arithmetic, so it is
        // boxed as a Long, while the all entry stays Integer -1.
        ConditionBean conditionBean=new ConditionBean();
        conditionBean.key="time";
        conditionBean.labelName="时间";


        ArrayList<ItemConditionBean> itemBeanList=new ArrayList<ItemConditionBean>();

        conditionBean.itemBeanList=itemBeanList;
        itemBeanList.add(getItemBean("全部",true,-1));
        itemBeanList.add(getItemBean("最近十天",false,10L*DateFormat.getDayMills()));
        itemBeanList.add(getItemBean("最近一个月",false,30L*DateFormat.getDayMills()));
        itemBeanList.add(getItemBean("最近三个月",false,90L*DateFormat.getDayMills()));

        return conditionBean;
    }

    /**
     * Key joinState with values 1 and 0 after the all entry.
     */
    private ConditionBean getPartyStudentScreen_StateBean(){
        ConditionBean conditionBean=new ConditionBean();
        conditionBean.key="joinState";
        conditionBean.labelName="状态";


        ArrayList<ItemConditionBean> itemConditionList=new ArrayList<ItemConditionBean>();
        conditionBean.itemBeanList=itemConditionList;

        itemConditionList.add(getItemBean("全部",true,-1));
        itemConditionList.add(getItemBean("已报名",false,1));
        itemConditionList.add(getItemBean("未报名",false,0));

        return  conditionBean;
    }

    private ConditionBean getPartyTeacherScreen_StateBean(){
        ConditionBean conditionBean=new ConditionBean();
        conditionBean.key="openState";
        conditionBean.labelName="状态";


        ArrayList<ItemConditionBean> itemConditionList=new ArrayList<ItemConditionBean>();
        conditionBean.itemBeanList=itemConditionList;

        itemConditionList.add(getItemBean("全部",true,-1));
        itemConditionList.add(getItemBean("未开始",false,0));
        itemConditionList.add(getItemBean("进行中",false,1));
        itemConditionList.add(getItemBean("已过期",false,2));


        return  conditionBean;
    }


    /**
     * 获取派对的类型筛选条件
     */
    private ConditionBean getPartyStudentScreen_TypeBean(){
        // Options here carry short String codes as values rather than their labels, unlike the
        // book and homework-type groups.
        ConditionBean conditionBean=new ConditionBean();
        conditionBean.key="type";
        conditionBean.labelName="任务类型";


        ArrayList<ItemConditionBean> itemConditionList=new ArrayList<ItemConditionBean>();
        conditionBean.itemBeanList=itemConditionList;

        itemConditionList.add(getItemBean("全部",true,-1));
        itemConditionList.add(getItemBean("读书活动",false,"read"));
        itemConditionList.add(getItemBean("配音活动",false,"dub"));
        itemConditionList.add(getItemBean("朗读活动",false,"langdu"));
        itemConditionList.add(getItemBean("听书活动",false,"listener"));

        return conditionBean;
    }


    /**
     * 分数排序条目
     */
    private ConditionBean getEssayDaySortBean(){
        // Options are valued 1 to 3 and use the clock and arrow constants as left icons.
        ConditionBean conditionBean=new ConditionBean();
        conditionBean.key="sort";


        ArrayList<ItemConditionBean> itemConditionList=new ArrayList<ItemConditionBean>();
        conditionBean.itemBeanList=itemConditionList;

        itemConditionList.add(getItemBean("按时间先后",false,clock,1));
        itemConditionList.add(getItemBean("分数从高到低",false, arrow_down,2));
        itemConditionList.add(getItemBean("分数从低到高",false, arrow_up,3));

        return conditionBean;
    }













    /**
     * Leaves leftIcon null, so filter options have no icon. Primitive values passed here, such as
     * -1, are autoboxed to Integer because the parameter is Object.
     */
    private ItemConditionBean getItemBean(String itemName,boolean select,Object value){
        ItemConditionBean itemBean=new ItemConditionBean();

        itemBean.itemName=itemName;
        itemBean.select=select;
        itemBean.value=value;
        return  itemBean;
    }

    /**
     * Also sets leftIcon; the int is boxed into the Integer field, which is how sort options get
     * their icons.
     */
    private ItemConditionBean getItemBean(String itemName,boolean select,int leftIcon,Object value){
        ItemConditionBean itemBean=new ItemConditionBean();

        itemBean.itemName=itemName;
        itemBean.select=select;
        itemBean.leftIcon=leftIcon;
        itemBean.value=value;
        return  itemBean;
    }



    /**
     * Returns a standalone default option: labeled as all, selected, valued Integer -1 and without
     * an icon. This matches the first item of every filter group.
     */
    public ItemConditionBean getItemBeanAllClass(){
        ItemConditionBean itemBean=new ItemConditionBean();

        itemBean.itemName="全部";
        itemBean.select=true;
        itemBean.value=-1;
        return  itemBean;


    }










}
