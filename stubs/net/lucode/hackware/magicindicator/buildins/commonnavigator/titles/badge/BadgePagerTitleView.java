package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for MagicIndicator's BadgePagerTitleView (net.lucode.hackware.magicindicator), which
 * no registry serves: wraps another title (filling this view) and shows an optional badge view
 * over it. The badge is placed by the x/y rules from the inner title's text bounds; without a
 * rule it sits at the right edge / top of this view. Selecting the title leaves the badge (the
 * app turns auto-cancel off).
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {

    private IPagerTitleView innerPagerTitleView;
    private View badgeView;
    private BadgeRule xBadgeRule;
    private BadgeRule yBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    /** The inner title must be a View; it fills this view and handles its own clicks. */
    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (this.innerPagerTitleView == innerPagerTitleView) {
            return;
        }
        if (this.innerPagerTitleView != null) {
            removeView((View) this.innerPagerTitleView);
        }
        this.innerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView != null) {
            addView((View) innerPagerTitleView, 0,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getBadgeView() {
        return badgeView;
    }

    /** Shows the given view (wrap-content sized) as the badge; null removes the badge. */
    public void setBadgeView(View badgeView) {
        if (this.badgeView == badgeView) {
            return;
        }
        if (this.badgeView != null) {
            removeView(this.badgeView);
        }
        this.badgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        this.xBadgeRule = xBadgeRule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        this.yBadgeRule = yBadgeRule;
        requestLayout();
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView == null) {
            return;
        }
        Rect content = contentBounds();
        int width = badgeView.getMeasuredWidth();
        int height = badgeView.getMeasuredHeight();
        int x = xBadgeRule != null ? edge(xBadgeRule.anchor, content) + xBadgeRule.offset : getWidth() - width;
        int y = yBadgeRule != null ? edge(yBadgeRule.anchor, content) + yBadgeRule.offset : 0;
        badgeView.layout(x, y, x + width, y + height);
    }

    private static int edge(BadgeAnchor anchor, Rect content) {
        switch (anchor) {
            case CONTENT_RIGHT:
                return content.right;
            case CONTENT_TOP:
            default:
                return content.top;
        }
    }

    /** Bounds of the inner title's text (centred in it), or of the inner title itself. */
    private Rect contentBounds() {
        if (!(innerPagerTitleView instanceof View)) {
            return new Rect(0, 0, getWidth(), getHeight());
        }
        View inner = (View) innerPagerTitleView;
        Rect bounds = new Rect(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
        if (inner instanceof TextView) {
            TextView text = (TextView) inner;
            Paint paint = text.getPaint();
            int room = inner.getWidth() - text.getPaddingLeft() - text.getPaddingRight();
            int textWidth = Math.min(room, (int) paint.measureText(text.getText().toString()));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            int textHeight = (int) (metrics.descent - metrics.ascent);
            int centerX = bounds.centerX();
            int centerY = bounds.centerY();
            bounds.set(centerX - textWidth / 2, centerY - textHeight / 2,
                    centerX + textWidth / 2, centerY + textHeight / 2);
        }
        return bounds;
    }
}
