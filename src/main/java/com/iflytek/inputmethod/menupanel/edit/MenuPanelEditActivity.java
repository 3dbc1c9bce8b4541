/*
 * Edit screen for the menu panel, with a four-column grid of the menu items that are kept and a
 * vertical list of groups that offers items to add. The ViewModel loads the menu and publishes it
 * through LiveData to the observer registered in onCreate, and the adapters are installed through
 * setItemsAdapter and setGroupsAdapter. addItem and removeFromGroup move an item between the two
 * adapters and enable the save button. Closing while that button is enabled asks whether to save,
 * and save writes the grid's items through the ViewModel before the screen finishes.
 */
package com.iflytek.inputmethod.menupanel.edit;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import app.R;
import app.MenuPanelUtils;
import app.ItemClickCallback;
import app.ItemCallback;
import app.GroupCallback;
import app.MenuObserver;
import app.ItemTouchCallback;
import app.SaveDialogPositiveListener;
import app.SaveDialogNegativeListener;
import app.ItemsAdapter;
import app.GroupsAdapter;
import app.MenuPanelHelper;
import app.ThemeResources;
import app.MenuGroup;
import app.MenuPanelItem;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.widget.DialogHelper;
import com.iflytek.inputmethod.widget.recyclerview.GridSpaceItemDecoration;

import java.util.List;

public class MenuPanelEditActivity extends AppCompatActivity implements View.OnClickListener {

    @NonNull
    private MenuPanelEditViewModel viewModel;
    private RecyclerView itemsView;
    private RecyclerView groupsView;

    private View saveButton;

    @Nullable
    private ItemsAdapter itemsAdapter;
    @Nullable
    private GroupsAdapter groupsAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menupanel_edit);

        // ViewModelProviders keeps the same ViewModel across configuration changes, but loadMenu
        // below still runs on every onCreate, so the menu is requested again after the activity is
        // recreated.
        viewModel = ViewModelProviders.of(this).get(MenuPanelEditViewModel.class);

        itemsView = (RecyclerView) findViewById(R.id.recyclerViewMenuItems);
        groupsView = (RecyclerView) findViewById(R.id.recyclerViewMenuGroups);
        saveButton = findViewById(R.id.tvSave);
        findViewById(R.id.ivClose).setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // 菜单列表
        itemsView.setLayoutManager(new GridLayoutManager(this, 4));
        itemsView.addItemDecoration(createItemDecoration());
        // The drag handling from ItemTouchCallback is attached only to the item grid; the group
        // list gets none.
        setupItemTouch();
        // 分组列表
        groupsView.setLayoutManager(new LinearLayoutManager(this));
        groupsView.addItemDecoration(createGroupDecoration());

        MenuPanelHelper menuPanelHelper = new MenuPanelHelper(getApplicationContext());
        ItemCallback itemCallback = new ItemCallback(this);
        GroupCallback groupCallback = new GroupCallback(this);
        // The observer is registered before loading starts. Until the adapters are set, both
        // adapter fields stay null, and addItem, removeFromGroup and save skip all adapter work.
        viewModel.getMenuLiveData().observe(this, new MenuObserver(this, menuPanelHelper, itemCallback, groupCallback));

        viewModel.loadMenu();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            confirmExit();
        } else if (v.getId() == R.id.tvSave){
            save();
        }
    }

    public void setItemsAdapter(List<MenuPanelItem> items, ThemeResources themeResources, ItemClickCallback itemClickCallback) {
        itemsAdapter = new ItemsAdapter(
                getApplicationContext(),
                themeResources,
                itemClickCallback,
                items,
                DisplayUtils.convertDipOrPx(getApplicationContext(), 62.0F));
        itemsView.setAdapter(itemsAdapter);
    }

    public void setGroupsAdapter(List<MenuPanelItem> addCandidates, List<MenuGroup.GroupHeader> groups,ThemeResources themeResources, ItemClickCallback itemClickCallback) {
        groupsAdapter = new GroupsAdapter(themeResources, itemClickCallback, addCandidates, groups);
        groupsView.setAdapter(groupsAdapter);
    }


    private void setupItemTouch() {
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchCallback(this));
        touchHelper.attachToRecyclerView(itemsView);
    }

    /**
     * 将指定功能点添加到菜单列表
     * @param item 功能
     */
    public void addItem(@NonNull MenuPanelItem item) {
        // When the grid adapter is not set yet nothing happens, and the save button is not enabled
        // either; if only the group adapter is missing, just the group list update is skipped.
        if (itemsAdapter != null) {
            itemsAdapter.addItem(item);
            if (groupsAdapter != null) {
                groupsAdapter.removeItem(item);
            }
            enableSave();
        }
    }

    /**
     * 将指定功能点交给分组列表，菜单列表数量不足时只提示
     * @param item 功能
     */
    public void removeFromGroup(@NonNull MenuPanelItem item) {
        if (groupsAdapter != null && itemsAdapter != null) {
            // The value from MenuPanelUtils.getMenuPanelVersion() acts as the fewest items the
            // grid may keep. With 8 items and a value of 8, 8 <= 8, so a toast is shown and
            // nothing moves; with 9 items the item moves to the group list.
            if (itemsAdapter.getItemCount() <= MenuPanelUtils.getMenuPanelVersion()) {
                ToastUtils.show(this, R.string.menu_panel_edit_at_least_icon, false);
            } else {
                itemsAdapter.removeItem(item);
                groupsAdapter.addItem(item);
                enableSave();
            }
        }
    }

    private void confirmExit() {
        // An enabled save button is treated as unsaved edits, since addItem and removeFromGroup
        // call enableSave after each move; while it is disabled the screen closes without asking.
        if (!saveButton.isEnabled()) {
            finish();
        } else {
            String title = getResources().getString(R.string.common_tip_title);
            String message = getResources().getString(R.string.menu_panel_save_tip);
            String positiveBt = getResources().getString(R.string.menu_panel_save_tip_yes);
            String negativeBt = getResources().getString(R.string.menu_panel_save_tip_no);
            // The dialog's last argument is false, and the save and discard choices are handled by
            // the two listener objects, each given this activity.
            DialogHelper.createDialog(
                    this,
                    title,
                    message,
                    positiveBt,
                    new SaveDialogPositiveListener(this),
                    negativeBt,
                    new SaveDialogNegativeListener(this),
                    false).show();
        }
    }

    public void save() {
        if (itemsAdapter != null) {
            // Hands the grid's current items and their order to the ViewModel, which drops them if
            // no menu was loaded; the activity finishes either way.
            viewModel.saveItems(itemsAdapter.getItems());
        }
        finish();
    }

    public void enableSave() {
        if (!saveButton.isEnabled()) {
            saveButton.setEnabled(true);
        }
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        GridSpaceItemDecoration decoration = new GridSpaceItemDecoration(
                DisplayUtils.convertDipOrPx(getApplicationContext(), 24.0F),
                DisplayUtils.convertDipOrPx(getApplicationContext(), 18.0F),
                false);
        decoration.setNoShowSpace(0, 0);
        return decoration;
    }

    private RecyclerView.ItemDecoration createGroupDecoration() {
        DividerItemDecoration decoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.menupanel_edit_groups_divider));
        return decoration;
    }

}
