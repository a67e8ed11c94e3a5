"""Stand-in for the server's home page endpoints: the home data, the reward-activity (theme) search, the
return-notice red dot and the PDA activation check.

Data (data.json): "home" (menu names, hideActivity, background images and the goods ids of the three strips
new_goods / lv_goods / md_goods), "banners" [{"image", "activity"}], "activities" (the reward activities:
{"id", "name", "remark", "goods": [goods ids], "star_time", "end_time" ("YYYY-MM-DD HH:MM:SS"), "image", "logo"}),
"browsed_categories" {store: [category codes]}, "notices" [{"id", "store", "title", "content", "created",
"read" "0"/"1"}], "pda_devices" [{"device", "store"}]. Cart rows are state['cart'] (see routes/cart.py).

Parameters (form fields; every call needs the token of a login):
    index/index          -> data = {"banner": [{"image", "param": {"panel": "1", "activity"}}],
                            "GoodsCategory": [categories bought or browsed by the store: level-3 categories of
                            the goods in its cart and documents, then those it browsed], "hotGoods": [goods with
                            hot "1"], "gift": [activities not yet ended], "activityGoods" / "lvGoods" / "md":
                            [goods of the strips], "activity_alias", "index_alias", "*_bgImg", "hideActivity"}
                            A gift is {"id", "activity", "name", "remark", "goods" ("5,6"), "image", "logo",
                            "star_time", "end_time" (unix seconds as text), "preheating_time1" (1 while not
                            started, else 0), "show_time" ("MM.DD-MM.DD")}.
    index/searchTheme    keyword, page (from 1, 10 a page) -> data = {"list": [gifts]} of the activities not
                            yet ended whose name or remark or one of whose goods' names holds the keyword
                            ("" = all).
    Mailbox/notice       -> data = {"data": "1"} when the store has an unread notice, else {"data": "0"}.
    order/isActive       device -> data = {"isActive": "1"} when the device is an activated PDA of the user's
                            store, else {"isActive": "0"}.
"""
import time

from server import require_user, route
from routes.cart import find_goods

PAGE_SIZE = 10


def stamp(text):
    return int(time.mktime(time.strptime(text, '%Y-%m-%d %H:%M:%S')))


def running_activities(state):
    """The activities not yet ended, in data order."""
    now = time.time()
    return [a for a in state.get('activities', []) if stamp(a['end_time']) > now]


def started_activity(goods, activities):
    """The one of these activities that has the goods and has begun, or None."""
    return next((a for a in activities if goods['id'] in a['goods'] and stamp(a['star_time']) <= time.time()), None)


def gift(activity):
    start, end = stamp(activity['star_time']), stamp(activity['end_time'])
    return {'id': activity['id'], 'activity': activity['id'], 'name': activity['name'], 'remark': activity['remark'],
            'goods': ','.join(activity['goods']), 'image': activity['image'], 'logo': activity['logo'],
            'star_time': str(start), 'end_time': str(end), 'preheating_time1': 1 if start > time.time() else 0,
            'show_time': '%s-%s' % (time.strftime('%m.%d', time.localtime(start)),
                                    time.strftime('%m.%d', time.localtime(end)))}


def goods_tile(goods):
    return {k: goods.get(k, '') for k in ('id', 'name', 'brand_name', 'code', 'minMunit', 'munit', 'price', 'qpc',
                                           'singlePrice', 'qpcStr', 'category', 'image', 'integral', 'inputCode',
                                           'thumb_img', 'fresh', 'hot', 'top')}


def store_goods_ids(state, store):
    """Ids of the goods in the store's cart and order documents."""
    ids = [r['goods_id'] for r in state.get('cart', []) if r.get('store') == store]
    for order in state.get('orders', []):
        if order.get('store') == store:
            ids += [line['goods_id'] for line in order.get('lines', [])]
    return ids


def bought_and_browsed(state, store):
    codes = []
    for goods_id in store_goods_ids(state, store):
        goods = find_goods(state, goods_id)
        if goods and goods['category'] not in codes:
            codes.append(goods['category'])
    for code in state.get('browsed_categories', {}).get(store, []):
        if code not in codes:
            codes.append(code)
    categories = {c['code']: c for c in state['categories']}
    return [categories[c] for c in codes if c in categories]


@route('index', 'index')
def home(params, state):
    user = require_user(params, state)
    config = state['home']

    def strip(key):
        return [goods_tile(g) for g in (find_goods(state, i) for i in config[key]) if g]

    data = {k: config[k] for k in ('activity_alias', 'index_alias', 'hideActivity', 'new_goods_bgImg',
                                   'lv_goods_bgImg', 'md_goods_bgImg')}
    data.update({
        'banner': [{'image': b['image'], 'param': {'panel': '1', 'activity': b['activity']}}
                   for b in state.get('banners', [])],
        'GoodsCategory': bought_and_browsed(state, user['store']),
        'hotGoods': [goods_tile(g) for g in state['goods'] if g.get('hot') == '1'],
        'gift': [gift(a) for a in running_activities(state)],
        'activityGoods': strip('new_goods'),
        'lvGoods': strip('lv_goods'),
        'md': strip('md_goods'),
    })
    return 1, 'ok', data


@route('index', 'searchTheme')
def search_theme(params, state):
    require_user(params, state)
    keyword = params.get('keyword', '').strip()
    page = max(int(params.get('page') or 1), 1)

    def matches(activity):
        names = [activity['name'], activity['remark']]
        names += [g['name'] for g in (find_goods(state, i) for i in activity['goods']) if g]
        return any(keyword in n for n in names)

    found = [gift(a) for a in running_activities(state) if matches(a)]
    return 1, 'ok', {'list': found[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]}


@route('mailbox', 'notice')
def notice(params, state):
    user = require_user(params, state)
    unread = any(n['store'] == user['store'] and n['read'] == '0' for n in state.get('notices', []))
    return 1, 'ok', {'data': '1' if unread else '0'}


@route('order', 'isActive')
def is_active(params, state):
    user = require_user(params, state)
    device = params.get('device', '')
    active = any(d['device'] == device and d['store'] == user['store'] for d in state.get('pda_devices', []))
    return 1, 'ok', {'isActive': '1' if active else '0'}
