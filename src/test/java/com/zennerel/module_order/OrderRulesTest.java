/*
 * Pins small order rules that need no server: DecimalUtils rounding, the order of checks in the
 * address form, how default addresses start checked and stay single-choice, and how the city
 * picker selects and resets its columns. Each test builds its own activity or picker with
 * Robolectric and reads results from fields, toasts or the latest dialog. The address and checked
 * helpers build and read AddressInfo lists, and lists walks the picker's view tree to find its
 * three column ListViews.
 */
package com.zennerel.module_order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zennerel.lib_common.bean.AddressInfo;
import com.zennerel.lib_common.widget.citypickerview.CityConfig;
import com.zennerel.lib_common.widget.citypickerview.CityPickerView;
import com.zennerel.module_order.activity.OrderManageAddressActivity;
import com.zennerel.module_order.activity.OrderSaveEditAddressActivity;
import com.zennerel.module_order.adapter.OrderManageAddressAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.DecimalUtils;
import host.AndroidHost;

import static org.junit.Assert.*;

/** 确认订单的金额、地址表单的检查顺序、默认地址的勾选、城市选择器的选中 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    @Test
    public void pricesRoundHalfUpAtTheScale() {
        // Results are padded to the scale, so 12.5 × 2 becomes 25.00 and 30 + 25.00 becomes 55.00.
        assertEquals("25.00", DecimalUtils.multiply("12.5", "2", 2));
        assertEquals("55.00", DecimalUtils.add("30", "25.00", 2));
        // 0.1 + 0.2 gives exactly 0.30 and 1.005 rounds up to 1.01, so the arithmetic works on
        // decimal values rather than binary doubles.
        assertEquals("0.30", DecimalUtils.add("0.1", "0.2", 2));
        assertEquals("1.01", DecimalUtils.add("1.005", "0", 2));
        // At scale 0, 2.5 × 3 = 7.5 rounds half up to 8; a negative scale is rejected with
        // IllegalArgumentException.
        assertEquals("8", DecimalUtils.multiply("2.5", "3", 0));
        try {
            DecimalUtils.multiply("1", "2", -1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void saveChecksTheFormInOrderAndSendsNothingUntilComplete() {
        OrderSaveEditAddressActivity save = Robolectric.buildActivity(OrderSaveEditAddressActivity.class,
                new Intent().putExtra("isAddEdit", true)).setup().get();
        List<String> toasts = new ArrayList<>();
        // The form is filled one field at a time, and each save attempt toasts only the first
        // missing field, in the order name, phone, area, detail.
        save.saveAddress();
        toasts.add(ShadowToast.getTextOfLatestToast());
        save.nameEdit.setText("张三");
        save.saveAddress();
        toasts.add(ShadowToast.getTextOfLatestToast());
        save.phoneEdit.setText("13800138001");
        save.saveAddress();
        toasts.add(ShadowToast.getTextOfLatestToast());
        save.chooseAreaText.performClick();
        AndroidHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        save.saveAddress();
        toasts.add(ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("请输入收货人姓名", "请输入收货人电话", "请选择所在地区", "请补充详细地址"), toasts);
        // Confirming the picker without scrolling stores the default region's ids, and because the
        // detail line is still empty the page never finishes.
        assertEquals(Arrays.asList("440000", "440100", "440113"), Arrays.asList(save.provinceId, save.cityId, save.countyId));
        assertFalse(save.isFinishing());
        // 开关决定 is_default
        save.defaultSwitch.setChecked(true);
        assertEquals("1", save.isDefault);
        save.defaultSwitch.setChecked(false);
        assertEquals("0", save.isDefault);
    }

    @Test
    public void onlyTheDefaultAddressStartsCheckedAndOneRowIsCheckedAtATime() {
        // Only "1" counts as default, while null, "0" and "true" do not; address presets each
        // checked flag to the opposite value, so markDefaultChecked has to set every entry.
        List<AddressInfo> list = Arrays.asList(address("1"), address(null), address("0"), address("true"));
        Robolectric.buildActivity(OrderManageAddressActivity.class).get().markDefaultChecked(list);
        assertEquals(Arrays.asList(true, false, false, false), checked(list));
        OrderManageAddressAdapter adapter = new OrderManageAddressAdapter(list);
        // Selecting position 2 checks that row alone; position 4 is past the end of the four items
        // and leaves every row unchecked.
        adapter.selectAddress(list, 2);
        assertEquals(Arrays.asList(false, false, true, false), checked(list));
        adapter.selectAddress(list, 4);
        assertEquals(Arrays.asList(false, false, false, false), checked(list));
    }

    @Test
    public void pickerSelectsByNamePrefixAndResetsTheLowerColumns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        CityPickerView picker = CityPickerView.getInstance();
        // The configured province, city and district name the initial selection, and confirming
        // reports the three ids followed by the three names in one string.
        picker.setConfig(new CityConfig.Builder(activity).province("北京").city("北京").district("朝阳区")
                .setCustomItemLayout(R.layout.item_pickerview_city).setCustomItemTextViewId(R.id.item_city_name_tv).build());
        picker.setOnCityItemClickListener((p, c, d) -> picked.add(p.getId() + c.getId() + d.getId() + p + c + d));
        picker.showCityPicker(activity);
        AndroidHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("110000110100110105北京市北京市朝阳区", picked.get(0));

        // 取消不回调；换省后市、区回到第一项，换区只换区
        picker.showCityPicker(activity);
        // Cancel closes the picker without calling the listener.
        AndroidHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertEquals(1, picked.size());
        picker.showCityPicker(activity);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<ListView> columns = lists(root, new ArrayList<>());
        assertEquals(3, columns.size());
        // Choosing a new province resets the city column to its first entry and rebuilds the
        // district column, which here holds two items.
        columns.get(0).performItemClick(null, 2, 2);
        assertEquals("杭州市", columns.get(1).getAdapter().getItem(0).toString());
        assertEquals(2, columns.get(2).getAdapter().getCount());
        // Changing the district keeps the province and city just chosen; confirm reports them and
        // dismisses the dialog.
        columns.get(2).performItemClick(null, 1, 1);
        AndroidHost.click(root, "确定");
        assertEquals("330000330100330102浙江省杭州市上城区", picked.get(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    static AddressInfo address(String isDefault) {
        AddressInfo a = new AddressInfo();
        a.isDefault = isDefault;
        a.checked = !"1".equals(isDefault);
        return a;
    }

    static List<Boolean> checked(List<AddressInfo> list) {
        List<Boolean> out = new ArrayList<>();
        for (AddressInfo a : list) {
            out.add(a.isChecked());
        }
        return out;
    }

    /**
     * Walks the tree depth-first, collecting ListViews in child order without descending into
     * them, so the province, city and district columns come out in layout order.
     */
    static List<ListView> lists(View view, List<ListView> out) {
        if (view instanceof ListView) {
            out.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
