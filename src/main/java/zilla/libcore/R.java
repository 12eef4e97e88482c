package zilla.libcore;

/** 
 * @function:
 * 提供项目中可以引用的资源
 * 请勿随意修改此类
 */
public final class R {
    private R() {}

public static final class attr {
    private attr() {}

public static final int header=0x7f04010c;
public static final int header_height=0x7f04010e;
public static final int item_selector=0x7f04013c;

}

   public static final class drawable {
    private drawable() {}

public static final int app_pressed=0x7f08007d;
public static final int arrow_down=0x7f080080;
public static final int arrow_up=0x7f080081;
public static final int icon_no_search_results=0x7f08016f;
public static final int transparent=0x7f0801f2;
public static final int xml_listview_no_data=0x7f080202;
public static final int zlist_item_selector=0x7f080207;public static final int zlistview_arrow_down=0x7f080209;
public static final int zlistview_arrow_down_select=0x7f08020a;
public static final int zlistview_arrow_down_unselect=0x7f08020b;
public static final int zlist_shadow_refresh_header=0x7f080208;
public static final int zlistview_shadow_refresh_header=0x7f08020c;

}

    public static final class dimen {
    private dimen() {}

public static final int zlist_header_height=0x7f070110;

}

public static final class layout {
    private layout() {}

public static final int zlistview_footer=0x7f0c01c9;
public static final int zlistview_header=0x7f0c01ca;

}

   public static final class id {
    private id() {}

public static final int zListView=0x7f0905a7;
public static final int zlistview_footer_content=0x7f0905a8;
public static final int zlistview_footer_progressbar=0x7f0905a9;
public static final int zlistview_footer_textview=0x7f0905aa;
public static final int zlistview_header_arrow=0x7f0905ab;
public static final int zlistview_header_content=0x7f0905ac;
public static final int zlistview_header_progressbar=0x7f0905ad;
public static final int zlistview_header_text=0x7f0905ae;
public static final int zlistview_header_textview=0x7f0905af;
public static final int zlistview_header_time=0x7f0905b0;

}
 
  public static final class styleable {
    private styleable() {}
public static final int ZListViewProperties_header=Integer.parseInt("0");
public static final int ZListViewProperties_header_height=Integer.parseInt("1");
public static final int ZListViewProperties_item_selector=Integer.parseInt("2");
public static final int[] ZListViewProperties = { 0x7f04010c, 0x7f04010e, 0x7f04013c };
}

public static final class string {
    private string() {}
		public static final int dialog_loading=0x7f100058;
		public static final int net_error_neterror=0x7f100064;
		public static final int net_error_timeout=0x7f100065;
		public static final int net_error_unknownhost=0x7f100066;
		public static final int net_http_401=0x7f100067;
		public static final int net_http_403=0x7f100068;
		public static final int net_http_404=0x7f100069;
		public static final int net_http_500=0x7f10006a;
		public static final int net_http_502=0x7f10006b;
		public static final int net_http_other=0x7f10006c;
		public static final int net_other=0x7f10006d;
		public static final int net_parse_error=0x7f10006e;
		public static final int zlistview_footer_normal=0x7f1000de;
		public static final int zlistview_footer_ready=0x7f1000df;
		public static final int zlistview_header_last_time=0x7f1000e0;
		public static final int zlistview_header_loading=0x7f1000e1;
		public static final int zlistview_header_normal=0x7f1000e2;
		public static final int zlistview_header_ready=0x7f1000e3;
}



}
