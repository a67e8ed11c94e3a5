"""Stand-in for the server's goods endpoints (c=goods): the category page, the goods detail, the favourite
toggle, the estimated activity price and putting a goods on or off the store's shelf.

Data (data.json): "categories" (the three-level tree: level 1 → 2 → 3 by parent_code; goods carry a level-3
code), "goods", "home" (md_goods: the ids of the "双周md" goods; hideActivity), "activities" (see routes/home.py),
"activity_rules" {activity id: {"every", "free"}} (per "every" packs ordered, "free" more packs come free),
"goods_detail" {goods id: {"images", "info" (HTML), "last" [{"fproducedate", "fexpiracy"}], "display_store",
"buyer", "buyer_mobile"}}, "shelf_states" {store: {goods code: "上架" | "下架" | "未自动配货"}} (absent: "上架").
State: state['favorites'] {user id: [goods ids]}, state['browsed_goods'] {user id: [goods ids opened in goods/info,
most recent first]}, state['shelf_states'], state['browsed_categories'] (a
level-3 category the store opens is added to the front), cart rows as in routes/cart.py.

Parameters (form fields; every call needs the token of a login):
    goods/index   panel, activity, pcateCode, sonCode, cateCode, page (from 1, 10 a page), sort, desc, keyword
        The goods: panel absent = hot goods (hot "1"); "1" = goods of activity id `activity` ("" = of every
        activity not yet ended, "-1" = none); "2" = goods under the most specific of cateCode / sonCode /
        pcateCode; "4" = the md goods. keyword ("" = all) keeps those whose name, brand, code or barcode holds it.
        Order: sort "" = by price, desc "priceAsc" lowest first, else highest first; "new" = fresh goods first,
        then newest (highest id); "sale" = monthly sales (salecount), highest first; "salecount" = monthly sales,
        highest first unless desc is "priceAsc". Ties keep data order.
        -> data = {"category": [level-1 categories, each with "son_category": [{"code", "name"}] (level 2)],
                   "gift": [activities not yet ended, as in routes/home.py], "hideActivity",
                   "resultData": {"goods": [goods rows as routes/search.py makes them (cartNum, isActivity, ...)],
                                  "sonCategory": [{"code", "name"}] (level-3 children of sonCode; [] without)}}
    goods/info    id -> data = the goods with its detail: "cateName", "cartNum", "is_favorites" (0/1), "state",
                  "isActivity", "activity_remark", "activity_price", "total_qty" (units of it in the store's
                  purchase requests), "return_integral", "profit_rate", "validperiod", "path_url", "info_img_url",
                  "last", "display_store", "qty_money" (store_qty × price), "buyer", "buyer_mobile". code 0 for an
                  unknown id.
    goods/favorites  id -> data = {"is_favorites": 1 | 0}; toggles the goods in the user's favourites.
    goods/getActivityPrice  id -> data = {"activity_price"}: price × packs in the cart / (those + their free
                  packs) under the rule of the started activity that holds the goods ("" when none or not in the
                  cart).
    goods/onOffLine  code, state ("1" on shelf, "0" off) -> data = null; code 0 when the goods is "未自动配货"
                  in the store or the code is unknown.
"""

from server import ApiError, require_user, route, url
from routes.cart import cart_num, find_goods
from routes.home import gift, running_activities, started_activity
from routes.search import result

PAGE_SIZE = 10


def children(state, code):
    return [c for c in state['categories'] if c['parent_code'] == code]


def under(state, code):
    """The category codes at and below code."""
    codes = [code]
    for child in children(state, code):
        codes += under(state, child['code'])
    return codes


def category_tree(state):
    tree = []
    for top in (c for c in state['categories'] if c['level'] == 1):
        node = dict(top)
        node['son_category'] = [{'code': c['code'], 'name': c['name']} for c in children(state, top['code'])]
        tree.append(node)
    return tree


def panel_goods(params, state):
    panel = params.get('panel', '')
    goods = state['goods']
    if panel == '1':
        activity = params.get('activity', '')
        ids = [i for a in running_activities(state) if activity in ('', a['id']) for i in a['goods']]
        return [g for g in goods if g['id'] in ids]
    if panel == '2':
        code = params.get('cateCode') or params.get('sonCode') or params.get('pcateCode') or ''
        codes = under(state, code) if code else []
        return [g for g in goods if g['category'] in codes]
    if panel == '4':
        return [g for g in goods if g['id'] in state['home']['md_goods']]
    return [g for g in goods if g.get('hot') == '1']


def ordered(goods, sort, desc):
    ascending = desc == 'priceAsc'
    if sort == 'new':
        return sorted(goods, key=lambda g: (g.get('fresh') != '1', -int(g['id'])))
    if sort in ('sale', 'salecount'):
        up = sort == 'salecount' and ascending
        return sorted(goods, key=lambda g: int(g.get('salecount') or 0), reverse=not up)
    return sorted(goods, key=lambda g: float(g['price']), reverse=not ascending)


def browsed(state, store, code):
    codes = state.setdefault('browsed_categories', {}).setdefault(store, [])
    if code in codes:
        codes.remove(code)
    codes.insert(0, code)


@route('goods', 'index')
def category_data(params, state):
    user = require_user(params, state)
    keyword = params.get('keyword', '').strip()
    page = max(int(params.get('page') or 1), 1)
    goods = [g for g in panel_goods(params, state)
             if not keyword or any(keyword in g.get(k, '') for k in ('name', 'brand_name', 'code', 'inputCode'))]
    goods = ordered(goods, params.get('sort', ''), params.get('desc', ''))
    activities = running_activities(state)
    son_code = params.get('sonCode', '') if params.get('panel') == '2' else ''
    cate_code = params.get('cateCode', '') if son_code else ''
    if cate_code:
        browsed(state, user['store'], cate_code)
    return 1, 'ok', {
        'category': category_tree(state),
        'gift': [gift(a) for a in activities],
        'hideActivity': state['home']['hideActivity'],
        'resultData': {
            'goods': [result(state, user['store'], g, activities)
                      for g in goods[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]],
            'sonCategory': [{'code': c['code'], 'name': c['name']} for c in children(state, son_code)]
            if son_code else [],
        },
    }


def need_goods(params, state, key='id'):
    goods = find_goods(state, params.get(key, ''))
    if goods is None:
        raise ApiError('商品不存在')
    return goods


def shelf_state(state, store, goods):
    return state.setdefault('shelf_states', {}).get(store, {}).get(goods['code'], '上架')


def activity_price(state, store, goods):
    activity = started_activity(goods, running_activities(state))
    rule = state.get('activity_rules', {}).get(activity['id']) if activity else None
    units = cart_num(state, store, goods['id'])
    if rule is None or units == 0:
        return ''
    packs = units // max(int(float(goods['qpc'])), 1)
    free = packs // rule['every'] * rule['free']
    return '%.2f' % (float(goods['price']) * packs / (packs + free)) if packs else goods['price']


@route('goods', 'info')
def info(params, state):
    user = require_user(params, state)
    goods = need_goods(params, state)
    detail = state.get('goods_detail', {}).get(goods['id'], {})
    activity = started_activity(goods, running_activities(state))
    category = next((c for c in state['categories'] if c['code'] == goods['category']), None)
    price, single = float(goods['price']), float(goods['singlePrice'] or 0)
    total = sum(int(float(line['qty'])) for o in state.get('orders', [])
                if o.get('store') == user['store'] and o.get('orderType') == '0'
                for line in o.get('lines', []) if line['goods_id'] == goods['id'])
    viewed = state.setdefault('browsed_goods', {}).setdefault(user['id'], [])
    viewed[:] = [goods['id']] + [i for i in viewed if i != goods['id']]
    data = dict(goods)
    data.update({
        'cateName': category['name'] if category else '',
        'cartNum': str(cart_num(state, user['store'], goods['id'])),
        'is_favorites': 1 if goods['id'] in state.setdefault('favorites', {}).get(user['id'], []) else 0,
        'state': shelf_state(state, user['store'], goods),
        'isActivity': '1' if activity else '0',
        'activity_remark': activity['remark'] if activity else '',
        'activity_price': activity_price(state, user['store'], goods),
        'total_qty': str(total),
        'return_integral': goods.get('integral', '0'),
        'profit_rate': '%.1f%%' % ((single - price) / single * 100) if single else '',
        'validperiod': goods['saleDays'] + '天' if goods.get('saleDays') else '',
        'path_url': [url(state, p) for p in detail.get('images', [])],
        'info_img_url': detail.get('info', ''),
        'last': detail.get('last', []),
        'display_store': detail.get('display_store', ''),
        'qty_money': '%.2f' % (int(float(goods['store_qty'] or 0)) * price),
        'buyer': detail.get('buyer', ''),
        'buyer_mobile': detail.get('buyer_mobile', ''),
    })
    return 1, 'ok', data


@route('goods', 'favorites')
def favorites(params, state):
    user = require_user(params, state)
    goods = need_goods(params, state)
    liked = state.setdefault('favorites', {}).setdefault(user['id'], [])
    if goods['id'] in liked:
        liked.remove(goods['id'])
        return 1, '已取消收藏', {'is_favorites': 0}
    liked.append(goods['id'])
    return 1, '已收藏', {'is_favorites': 1}


@route('goods', 'getActivityPrice')
def get_activity_price(params, state):
    user = require_user(params, state)
    goods = need_goods(params, state)
    return 1, 'ok', {'activity_price': activity_price(state, user['store'], goods)}


@route('goods', 'onOffLine')
def on_off_line(params, state):
    user = require_user(params, state)
    goods = next((g for g in state['goods'] if g['code'] == params.get('code', '')), None)
    if goods is None:
        raise ApiError('商品不存在')
    if params.get('state') not in ('0', '1'):
        raise ApiError('状态不正确')
    if shelf_state(state, user['store'], goods) == '未自动配货':
        raise ApiError('请先开通自动配货')
    state['shelf_states'].setdefault(user['store'], {})[goods['code']] = '上架' if params['state'] == '1' else '下架'
    return 1, '操作成功', None
